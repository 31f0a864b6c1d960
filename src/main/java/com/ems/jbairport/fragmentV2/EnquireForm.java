/*
 * Shows an enquiry form with name, email, phone and message fields, checks them, and posts them as
 * one JSON string to the contact endpoint. onActivityCreated binds the four fields, sets their
 * font, wires the button to onClick and creates the progress dialog, so it must run before any
 * click. onClick runs validate, shows the dialog and starts an async POST whose outcome comes back
 * to onSuccess or onHttpError on this same fragment. Both callbacks dismiss the dialog, and only a
 * non-null success body clears the form.
 */
package com.ems.jbairport.fragmentV2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.http.HttpRequest;
import com.calnorix.templateproject.validation.EmailVerifier;
import com.calnorix.templateproject.validation.RequiredVerifier;
import com.calnorix.templateproject.validation.Verifier;
import com.calnorix.templateproject.validation.VerifierBuilder;
import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.jbairport.App;
import com.ems.jbairport.Const;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Contact;
import com.ems.jbairport.v2.NestedFragment;
import com.google.gson.Gson;

public class EnquireForm extends NestedFragment implements View.OnClickListener, HttpCallback<BaseModel> {

    /**
     * Bound in onActivityCreated, read and trimmed in onClick, and cleared after a successful
     * post.
     */
    private EditText edtEmail;
    private EditText edtMessage;
    private EditText edtName;
    private EditText edtPhone;
    /**
     * Created once in onActivityCreated, shown before each request and dismissed by whichever
     * callback runs.
     */
    private ProgressDialog dialog;

    @Override
    public String getActionBarTitle() {
        return "ENQUIRY FORM";
    }

    @Override
    public boolean showBackIcon() {
        return true;
    }

    @Override
    public boolean showHomeIcon() {
        return false;
    }

    @Override
    public int getFrameContainer() {
        return R.layout.layout_enquiry;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        edtEmail = (EditText) findViewById(R.id.en_email);
        edtMessage = (EditText) findViewById(R.id.en_msg);
        edtName = (EditText) findViewById(R.id.en_name);
        edtPhone = (EditText) findViewById(R.id.en_phone);

        updateHint(edtEmail, edtMessage, edtName, edtPhone);

        Button btnEnquiry = (Button) findViewById(R.id.btn_enquiry);
        App.fontManager.setTypefaceByView(edtEmail, edtMessage, edtName, edtPhone, btnEnquiry);

        findViewById(R.id.btn_enquiry).setOnClickListener(this);

        dialog = new ProgressDialog(getMainActivity());
    }


    /**
     * Registers one verifier for each of the name, email, phone and message fields and returns the
     * builder's overall result; true means the request may be sent.
     */
    public boolean validate() {
        VerifierBuilder builder = new VerifierBuilder();
        builder.registerVerifier(new RequiredVerifier(edtName, "name"));
        builder.registerVerifier(new EmailVerifier(edtEmail, "email"));
        builder.registerVerifier(new RequiredVerifier(edtPhone, "phone"));
        builder.registerVerifier(new RequiredVerifier(edtMessage, "message"));
        // Only ERROR_REQUIRED and ERROR_INVALID_EMAIL get a toast; any other failure code
        // still blocks submission but shows nothing.
        if (!builder.verify()) {
            if (builder.getErrorCode() == Verifier.ERROR_REQUIRED)
                Toast.makeText(getMainActivity(), getString(R.string.required_value), Toast.LENGTH_SHORT).show();
            else if (builder.getErrorCode() == Verifier.ERROR_INVALID_EMAIL)
                Toast.makeText(getMainActivity(), getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enquiry) {
            // A failed check returns here with no request sent and no dialog shown.
            if (validate()) {
                // call web service
                // show dialog
                if (dialog != null) {
                    dialog.show();
                }
                // Builds a POST to the contact URL; the reply is parsed as BaseModel and delivered
                // to this fragment's onSuccess or onHttpError.
                HttpRequest httpRequest = new HttpRequest(getMainActivity(), Const.buildUrl("contact"),
                        BaseRestClient.RequestMethod.POST, BaseModel.class, this);
                Contact contact = new Contact();
                contact.email = edtEmail.getText().toString().trim();
                contact.message = edtMessage.getText().toString().trim();
                contact.name = edtName.getText().toString().trim();
                contact.phone = edtPhone.getText().toString().trim();
                // The four trimmed values travel as a single form parameter named data, holding
                // the Gson JSON of the Contact object, whose keys follow its field names.
                httpRequest.addParam("data", new Gson().toJson(contact));
                httpRequest.executeAsync();
            }
        }
    }


    @Override
    public void onSuccess(BaseModel baseModel) {
        // The isShowing check avoids dismissing a dialog that is not on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null body still dismisses the dialog but keeps the entered text and shows no toast.
        if (baseModel != null) {
            clearForm(edtEmail, edtMessage, edtName, edtPhone);
            showToast("Success!");
        }
    }

    @Override
    public void onHttpError(ResponseStatus data) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The fields are left as typed so the user can send again; a null status shows no message.
        if (data != null) {
            showToast("Can not enquiry this");
        }
    }
}
