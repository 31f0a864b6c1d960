/*
 * Collects a name, email, phone, message and a one-to-five star rating, checks them, and posts
 * them as JSON to the "feedback" endpoint. onActivityCreated binds the inputs and the five star
 * images and routes every click to onClick. Star clicks go to controlStar, which stores the rating
 * and redraws the stars. The submit button goes to feedBack, which validates and then sends an
 * asynchronous request with this fragment as the callback. A progress dialog is shown before the
 * request and dismissed in onSuccess or onHttpError, and a successful reply clears the form and
 * resets the rating to five.
 */
package com.ems.jbairport.fragmentV2.feedback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.ems.jbairport.model.FeedBack;
import com.ems.jbairport.v2.NestedFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FeedBackStackView extends NestedFragment implements View.OnClickListener, HttpCallback<BaseModel> {

    /**
     * Star image views in rating order, filled in onActivityCreated. controlStar casts each entry
     * to ImageView and picks its image by its index, so the order here decides which stars light
     * up.
     */
    List<View> list = new ArrayList<View>();

    /**
     * Rating sent with the feedback, from 1 to 5. It starts at five and is set back to five after
     * a successful send.
     */
    private int star = 5;

    private EditText edtEmail, edtMessage, edtName, edtPhone;
    private TextView rate_label;

    private ProgressDialog dialog;

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_feedback);
    }

    @Override
    public boolean showBackIcon() {
        return false;
    }

    @Override
    public boolean showHomeIcon() {
        return true;
    }

    @Override
    public int getFrameContainer() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // One dialog is built per activity creation and reused for every submit on this screen.
        dialog = new ProgressDialog(getMainActivity());
        dialog.setMessage("Loading...");

        TextView topTitle = (TextView) findViewById(R.id.f_top);

        edtEmail = (EditText) findViewById(R.id.en_email);
        edtMessage = (EditText) findViewById(R.id.en_msg);
        edtName = (EditText) findViewById(R.id.en_name);
        edtPhone = (EditText) findViewById(R.id.en_phone);
        rate_label = (TextView) findViewById(R.id.rate_label);

        // Adding star_1 to star_5 in this order makes list index i stand for a rating of i + 1.
        list.add(findViewById(R.id.star_1));
        list.add(findViewById(R.id.star_2));
        list.add(findViewById(R.id.star_3));
        list.add(findViewById(R.id.star_4));
        list.add(findViewById(R.id.star_5));

        for (View v : list) {
            v.setOnClickListener(this);
        }

        Button button = (Button) findViewById(R.id.btn_feedback);
        button.setOnClickListener(this);

        App.fontManager.setTypefaceByView(edtEmail, edtMessage, edtName, edtPhone, button, topTitle, rate_label);
        updateHint(edtEmail, edtMessage, edtName, edtPhone);
    }


    /**
     * Registers four checks on the inputs: name, message and phone must be filled, and email must
     * be a valid address. When verify fails, the builder's error code picks one toast, either the
     * required-value text or the invalid-email text. Any other code shows no toast. Returns true
     * only when every check passes.
     */
    private boolean validate() {
        boolean result = false;
        VerifierBuilder builder = new VerifierBuilder();

        builder.registerVerifier(new RequiredVerifier(edtName, "Name"));
        builder.registerVerifier(new EmailVerifier(edtEmail, "Email"));
        builder.registerVerifier(new RequiredVerifier(edtMessage, "Message"));
        builder.registerVerifier(new RequiredVerifier(edtPhone, "Phone"));

        if (!builder.verify()) {
            if (builder.getErrorCode() == Verifier.ERROR_REQUIRED)
                Toast.makeText(getMainActivity(), getString(R.string.required_value), Toast.LENGTH_SHORT).show();
            else if (builder.getErrorCode() == Verifier.ERROR_INVALID_EMAIL)
                Toast.makeText(getMainActivity(), getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
        } else
            result = true;
        return result;
    }

    private void controlStar(int position) {
        // The position is 0-based. For example, tapping star_3 calls controlStar(2), so star
        // becomes 3, images 0 to 2 show the filled star and images 3 and 4 show the empty one.
        star = position + 1;

        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = (ImageView) list.get(i);
            if (i <= position)
                imageView.setImageResource(R.drawable.star_fill);
            else
                imageView.setImageResource(R.drawable.star_not_fill);
        }
    }

    @Override
    public void onClick(View v) {
        // Each star id maps to its 0-based place in list. The submit button goes to feedBack, and
        // nothing is sent unless validate passes.
        switch (v.getId()) {
            case R.id.star_1:
                controlStar(0);
                break;
            case R.id.star_2:
                controlStar(1);
                break;
            case R.id.star_3:
                controlStar(2);
                break;
            case R.id.star_4:
                controlStar(3);
                break;
            case R.id.star_5:
                controlStar(4);
                break;
            case R.id.btn_feedback:
                feedBack();
                break;
        }
    }

    /**
     * Copies the trimmed text of each input and the current rating into a FeedBack, so leading and
     * trailing spaces are never sent.
     */
    private void feedBack() {
        if (validate()) {
            FeedBack feedBack = new FeedBack();
            feedBack.email = edtEmail.getText().toString().trim();
            feedBack.message = edtMessage.getText().toString().trim();
            feedBack.name = edtName.getText().toString().trim();
            feedBack.phone = edtPhone.getText().toString().trim();
            feedBack.stars = star;

            // The dialog is shown before the request starts, and both callbacks below dismiss it.
            if (dialog != null)
                dialog.show();

            HttpRequest http = new HttpRequest(getMainActivity(), Const.buildUrl("feedback"), BaseRestClient.RequestMethod.POST, BaseModel.class, this);
            // Gson serialises the whole FeedBack object into a single "data" form parameter of the
            // POST.
            http.addParam("data", new Gson().toJson(feedBack));
            http.setShowLog(true);
            http.executeAsync();
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // isShowing guards the dismiss, so a reply that arrives after the dialog has already
        // closed does nothing to it.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // A null reply still closes the dialog but leaves the form and rating untouched.
        if (baseModel != null) {
            Log.i("com.ems.sba.fragment.ContactFragment", "onSuccess (line 253): ----------> " + new Gson().toJson(baseModel));
            clearForm(edtEmail, edtMessage, edtName, edtPhone);
            // Restores the five-star rating after the inputs are cleared.
            controlStar(4);
        }
    }

    @Override
    public void onHttpError(ResponseStatus responseStatus) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Errors are only logged. The form keeps its contents, so the user can press submit again.
        if (responseStatus != null)
            Log.i("com.ems.sba.fragment.ContactFragment", "onHttpError (line 253): ----------> " + new Gson().toJson(responseStatus));

    }
}
