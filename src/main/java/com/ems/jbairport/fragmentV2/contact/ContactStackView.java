/*
 * Runs the contact screen, which holds an enquiry form and a details panel chosen by a radio
 * group, plus a map controller in the details panel. onActivityCreated finds the views, creates
 * the map controller and the progress dialog, and picks the panel from the activity's current page
 * id; onResume applies that choice again. Tapping the enquiry button validates the four fields,
 * shows the dialog and posts them as JSON. The HTTP callbacks close the dialog and clear the form
 * on a non-null reply. onUpdate can switch panels from a bundle flag.
 */
package com.ems.jbairport.fragmentV2.contact;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.BlsSupportMapFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.ems.jbairport.model.Contact;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.util.FakeUiAsynTask;
import com.ems.jbairport.v2.NestedFragment;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ContactStackView extends NestedFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, HttpCallback<BaseModel> {
    private RadioGroup group;

    Map<Integer, View> views = new HashMap<>();
    private EditText edtEmail;

    private EditText edtMessage;

    private EditText edtName;

    private EditText edtPhone;
    private ProgressDialog dialog;
    private ContactMapControllerV2 mapController;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned instance is not kept; the call only makes sure the tracker exists before
        // the view is built.
        GPSTrackerV2.getInstance();
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_contact);
    }

    @Override
    public int getFrameContainer() {
        return R.layout.fragment_contact;
    }

    @Override
    public boolean showUpAction() {
        return false;
    }

    @Override
    public void updateHint(TextView... editTexts) {
        super.updateHint(editTexts);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller is created here and used again in onResume, so onResume relies on this
        // method having run first.
        mapController = new ContactMapControllerV2(this, savedInstanceState);
        group = (RadioGroup) findViewById(R.id.radio_contact);
        dialog = new ProgressDialog(getMainActivity());
        dialog.setMessage("Requiring...");
        // Keys are the radio button ids, so onCheckedChanged can match the checked id straight to
        // its panel layout.
        views.put(R.id.contact_enquiry, findViewById(R.id.layout_enquiry));
        views.put(R.id.contact_detail, findViewById(R.id.layout_detail));
        edtEmail = (EditText) findViewById(R.id.en_email);
        edtMessage = (EditText) findViewById(R.id.en_msg);
        edtName = (EditText) findViewById(R.id.en_name);
        edtPhone = (EditText) findViewById(R.id.en_phone);
        updateHint(edtEmail, edtMessage, edtName, edtPhone);
        RadioButton edEnquiry = (RadioButton) findViewById(R.id.contact_enquiry);
        RadioButton edContact = (RadioButton) findViewById(R.id.contact_detail);
        Button btnEnquiry = (Button) findViewById(R.id.btn_enquiry);
        App.fontManager.setTypefaceByView(edtEmail, edtMessage, edtName, edtPhone, edContact, edEnquiry, btnEnquiry);
        findViewById(R.id.btn_enquiry).setOnClickListener(this);
        group.setOnCheckedChangeListener(this);
        // CONTACT opens the details panel in list mode and LOCATIONS opens it in map mode. Any
        // other page id leaves the group as the layout set it.
        if (getMainActivity().getCurrentPageId() == DataManager.MenuId.CONTACT) {
            group.check(R.id.contact_detail);
            mapController.setCheckedView(R.id.r_list);
        } else
        if (getMainActivity().getCurrentPageId() == DataManager.MenuId.LOCATIONS) {
            group.check(R.id.contact_detail);
            mapController.setCheckedView(R.id.r_map);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapController.onResume();
        // Repeated on resume so coming back to the page restores the panel and mode for the
        // current page id.
        if (getMainActivity().getCurrentPageId() == DataManager.MenuId.CONTACT) {
            group.check(R.id.contact_detail);
            mapController.setCheckedView(R.id.r_list);
        } else
        if (getMainActivity().getCurrentPageId() == DataManager.MenuId.LOCATIONS) {
            group.check(R.id.contact_detail);
            mapController.setCheckedView(R.id.r_map);
        }
    }

    /**
     * Shows only the panel whose radio id matches and hides every other one. When the group is
     * cleared, checkedId is -1, so both panels are hidden.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        onHideKeyboard();
        for (Map.Entry<Integer, View> entry : views.entrySet()) {
            if (entry.getKey().intValue() == checkedId) {
                entry.getValue().setVisibility(View.VISIBLE);
            } else {
                entry.getValue().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // A pending enquiry's dialog goes with the screen.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // The map fragment is found through the activity's fragment manager, so it is removed here
        // before the view goes. If no map was added, f is null and nothing is removed. The state may
        // already be saved (rotation, teardown), so the removal allows state loss.
        BlsSupportMapFragment f = (BlsSupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
        if (f != null) getActivity().getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        super.onDestroyView();
    }


    /**
     * Checks name, email, phone and message, and shows one toast for the failure. ERROR_REQUIRED
     * shows the required-value text and ERROR_INVALID_EMAIL the invalid-email text. Any other code returns false
     * without a toast.
     */
    public boolean validate() {
        // Verifiers are registered in the order name, email, phone, message. The toast depends
        // only on the builder's error code, not on which field failed.
        VerifierBuilder builder = new VerifierBuilder();
        builder.registerVerifier(new RequiredVerifier(edtName, "name"));
        builder.registerVerifier(new EmailVerifier(edtEmail, "email"));
        builder.registerVerifier(new RequiredVerifier(edtPhone, "phone"));
        builder.registerVerifier(new RequiredVerifier(edtMessage, "message"));
        if (!builder.verify()) {
            if (builder.getErrorCode() == Verifier.ERROR_REQUIRED) {
                Toast.makeText(getMainActivity(), getString(R.string.required_value), Toast.LENGTH_SHORT).show();
            } else if (builder.getErrorCode() == Verifier.ERROR_INVALID_EMAIL) {
                Toast.makeText(getMainActivity(), getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enquiry:
                if (validate()) {
                    // The dialog is dismissed in onSuccess, onHttpError or onDestroyView.
                    if (dialog != null) dialog.show();
                    // POST to the "contact" endpoint. The reply is parsed as BaseModel and
                    // reported to this fragment's onSuccess or onHttpError.
                    HttpRequest http = new HttpRequest(getMainActivity(), Const.buildUrl("contact"), BaseRestClient.RequestMethod.POST, BaseModel.class, this);
                    final Contact contact = new Contact();
                    contact.email = edtEmail.getText().toString().trim();
                    contact.message = edtMessage.getText().toString().trim();
                    contact.name = edtName.getText().toString().trim();
                    contact.phone = edtPhone.getText().toString().trim();
                    // All four trimmed fields go as one "data" parameter holding the Contact
                    // serialised to JSON. For example, a name typed as " Sam " is sent as "Sam".
                    http.addParam("data", new Gson().toJson(contact));
                    http.executeAsync();
                }
                break;
        }
    }

    private void clear() {
        edtEmail.setText("");
        edtMessage.setText("");
        edtName.setText("");
        edtPhone.setText("");
    }

    /**
     * KEY_CONTACT_DETAIL is the boolean onUpdate reads from its bundle: true selects the details
     * panel.
     */
    public static final String KEY_CONTACT_DETAIL_MAP = "key_contact_detail_map";
    public static final String KEY_CONTACT_DETAIL = "key_contact_detail";
    @Override
    public void onSuccess(BaseModel baseModel) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (baseModel != null) {
            Log.i("com.ems.sba.fragment.ContactFragment", "onSuccess (line 253): ----------> " + new Gson().toJson(baseModel));
            // The form is cleared only when a model came back. A null reply or an HTTP error
            // leaves the user's input in place.
            clear();
        }
    }

    @Override
    public void onHttpError(ResponseStatus responseStatus) {
        // The response status is only logged; the user sees no message on failure.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (responseStatus != null) {
            Log.i("com.ems.sba.fragment.ContactFragment", "onHttpError (line 253): ----------> " + new Gson().toJson(responseStatus));
        }
    }

    @Override
    public void onUpdate(final Bundle bundle) {
        super.onUpdate(bundle);
        Log.i("com.ems.sba.fragmentV2.contact.ContactStackView", "onUpdate (line 214): ----------> " + "updating....");
        // The panel switch runs in onLoadComplete of this task, not at once. A null bundle changes
        // nothing, and a bundle without the key falls back to false, so the enquiry panel is
        // selected.
        new FakeUiAsynTask(){
            @Override
            public void onLoadComplete() {
                if (bundle != null) {
                    boolean detail = bundle.getBoolean(KEY_CONTACT_DETAIL, false);
                    if (detail) {
                        group.check(R.id.contact_detail);
                    } else {
                        group.check(R.id.contact_enquiry);
                    }
                }

            }
        };

    }

    @Override
    public boolean showBackIcon() {
        return false;
    }

    @Override
    public boolean showHomeIcon() {
        return true;
    }

}
