/*
 * Booking form screen: it binds the form views once the activity exists and fills the date and
 * time fields from picker dialogs. On submit it validates the fields and posts them as one
 * JSON-encoded Booking in a "data" parameter to the booking URL. The subject spinner starts on a
 * placeholder entry and swaps in the subject list held by IManager on its first successful touch.
 * The fragment is its own HTTP callback: a progress dialog opens when the request starts and
 * closes in onSuccess or onHttpError, and a reply whose status is not "Failed" clears the form.
 */
package com.ems.jbairport.fragmentV2.booking;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.extensions.IManager;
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
import com.ems.jbairport.adapter.BookingSubjectAdapter;
import com.ems.jbairport.model.Booking;
import com.ems.jbairport.model.BookingSubject;
import com.ems.jbairport.model.BookingSubjectParser;
import com.ems.jbairport.v2.NestedFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.simonvt.datepicker.DatePicker;
import net.simonvt.datepicker.DatePickerDialog;
import net.simonvt.datepicker.TimePicker;
import net.simonvt.datepicker.TimePickerDialog;

/**
 * Also serves as the click listener for the submit button and both picker fields, telling them
 * apart by view id in onClick.
 */
public class BookingStackView extends NestedFragment implements HttpCallback<BaseModel>,View.OnClickListener{

    private EditText name;
    private EditText email;
    private EditText many;
    private EditText phone;
    private EditText addition;
    /**
     * Filled only by the date picker, as year-month-day with two-digit month and day.
     */
    private TextView when;
    /**
     * Filled only by the 24-hour time picker, as two-digit hour and minute.
     */
    private TextView time;

    private Button btnSubmit;
    private Spinner subject;
    /**
     * Holds the placeholder list from getDefault until the spinner's first successful touch sets
     * the loaded subjects on it.
     */
    private BookingSubjectAdapter adapter;

    /**
     * Created once per activity setup and reused for every submit.
     */
    private ProgressDialog dialog;


    @Override
    public String getActionBarTitle()
    {
        return getString(R.string.ab_book);
    }

    @Override
    public boolean showBackIcon()
    {
        return false;
    }

    @Override
    public boolean showHomeIcon()
    {
        return true;
    }

    @Override
    public int getFrameContainer()
    {
        return R.layout.fragment_booking;
    }


    /**
     * Every view is bound here, so onClick, validate and the spinner listener all rely on this
     * having run first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        name = (EditText) findViewById(R.id.book_name);
        email = (EditText) findViewById(R.id.book_email);
        many = (EditText) findViewById(R.id.book_many);
        when = (TextView) findViewById(R.id.book_date);
        time = (TextView) findViewById(R.id.book_time);
        phone = (EditText) findViewById(R.id.book_phone);
        addition = (EditText) findViewById(R.id.book_addition);
        subject = (Spinner) findViewById(R.id.book_subject);
        subject.setOnTouchListener(typeSpinnerTouchListener);
        btnSubmit = (Button) findViewById(R.id.book_submit);

        App.fontManager.setTypefaceByView(name,email,many,when,time,phone,addition,btnSubmit,subject);

        btnSubmit.setOnClickListener(this);

        updateHint(name, email, many, when, time, phone);

        when.setOnClickListener(this);
        time.setOnClickListener(this);

        dialog = new ProgressDialog(getMainActivity());
        dialog.setMessage("Booking...");

        // The spinner opens on the placeholder subject, so validate refuses a submit while that
        // entry is selected.
        adapter = new BookingSubjectAdapter(getMainActivity(),getDefault(new ArrayList<BookingSubject>()),1);
        subject.setAdapter(adapter);
    }

    /**
     * Builds the spinner's initial list from the given items plus a placeholder subject with id -1
     * and title "Subject", the id that validate rejects. A null or empty input yields only
     * placeholder entries.
     */
    private List<BookingSubject> getDefault(List<BookingSubject> listdata)
    {
        List<BookingSubject> data = new ArrayList<BookingSubject>();

        if (listdata == null || listdata.isEmpty())
        {
            listdata = new ArrayList<BookingSubject>();
        }

        BookingSubject placeholder = new BookingSubject();
        placeholder.id = -1;
        placeholder.title = "Subject";
        listdata.add(placeholder);
        data.addAll(listdata);
        data.add(placeholder);

        return data;
    }

    private View.OnTouchListener typeSpinnerTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Loads once per fragment instance; later touches keep whatever list was loaded. A
            // failure while loading leaves the placeholder list, and the next touch tries again.
            if (!subjectsLoaded) {
                try {
                    List<BookingSubject> list = IManager.getInstance()
                            .get(BookingSubjectParser.class).matches;
                    adapter.setListData(list);
                    adapter.notifyDataSetChanged();
                    subjectsLoaded = true;
                } catch (Exception ex) {
                }
            }
            // Returning false leaves the touch to the spinner itself, so it still opens its
            // dropdown, now showing any list just set on the adapter.
            return false;
        }
    };

    /**
     * Set once a touch has loaded the subject list, so it is loaded only once.
     */
    private boolean subjectsLoaded;

    /**
     * Shape of the booking endpoint's reply, given to HttpRequest as the class to parse into;
     * onSuccess reads its status.
     */
    private class Result extends BaseModel{
        public String status;
        public String errors;
    }

    /**
     * Shows one toast for the first problem found; a selected placeholder subject (id -1) also
     * fails, checked only after the field verifiers pass. ERROR_REQUIRED is treated as a
     * missing value, any other code as a bad email.
     */
    private boolean validate()
    {
        boolean ret = false;

        // A new builder is made on every call, so the fields' current contents are checked each
        // time.
        VerifierBuilder builder = new VerifierBuilder();
        builder.registerVerifier(new RequiredVerifier(name,"Name"));
        builder.registerVerifier(new EmailVerifier(email,"Email"));
        builder.registerVerifier(new RequiredVerifier(when,"When"));
        builder.registerVerifier(new RequiredVerifier(phone,"Phone"));
        builder.registerVerifier(new RequiredVerifier(time,"Time"));

        ret = builder.verify();

        if (!ret){
            if (builder.getErrorCode() == Verifier.ERROR_REQUIRED){
                Toast.makeText(getMainActivity(),getString(R.string.required_value),Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getMainActivity(),getString(R.string.invalid_email),Toast.LENGTH_SHORT).show();
            }
        } else {
            BookingSubject subj = (BookingSubject) subject.getSelectedItem();

            if (subj.id == -1){
                ret = false;
                Toast.makeText(getMainActivity(),getString(R.string.required_value),Toast.LENGTH_SHORT).show();
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v)
    {
        // Current date and time, used only as the starting value of whichever picker opens.
        final Calendar cal = Calendar.getInstance();

        // validate runs only for the submit button; when it fails, its toast is the only effect
        // and nothing is sent.
        if (v.getId() == R.id.book_submit && validate())
        {
            // Closed again by onSuccess or onHttpError, whichever ends the request.
            dialog.show();

            HttpRequest http = new HttpRequest(getMainActivity(),
                    Const.buildUrl("booking"), BaseRestClient.RequestMethod.POST,
                    Result.class, this);
            Booking post = new Booking();
            // Name and email are trimmed; every other field is sent exactly as typed.
            post.name = name.getText().toString().trim();
            post.email = email.getText().toString().trim();
            post.ext_date = when.getText().toString();
            post.ext_time = time.getText().toString();
            post.phone = phone.getText().toString();
            post.ext_number = many.getText().toString();
            post.message = addition.getText().toString();
            BookingSubject subj = (BookingSubject) subject.getSelectedItem();
            post.subject = subj.id;
            // An empty message is sent as the literal text "NULL" rather than as an empty string.
            if (TextUtils.isEmpty(post.message)){
                post.message = "NULL";
            }
            // The whole booking travels as a single JSON string in the "data" form parameter.
            http.addParam("data", new Gson().toJson(post));

            http.setShowLog(true);
            // Returns at once; the reply arrives later in onSuccess or onHttpError on this
            // fragment.
            http.executeAsync();


        }  else if (v.getId() == R.id.book_date)
        {
            DatePickerDialog date = new DatePickerDialog(getMainActivity(), new DatePickerDialog.OnDateSetListener(){

                @Override
                public void onDateSet(DatePicker datePicker, int year, int month,int dayOfMonth) {
                    // The picker reports months starting from 0
                    int displayMonth = month + 1;
                    // Month and day are zero-padded: with picker month 2 and day 5 the text ends
                    // in -03-05.
                    when.setText(String.valueOf(year) + "-" + (displayMonth < 10?"0"+displayMonth:displayMonth) + "-" + (dayOfMonth<10?"0"+dayOfMonth:dayOfMonth));
                }
            }, cal.get(Calendar.YEAR),
               cal.get(Calendar.MONTH),
               cal.get(Calendar.DAY_OF_MONTH));

            date.show();
        } else if (v.getId() == R.id.book_time)
        {
            // This local name hides the time field, which is why the callback below reaches the
            // field through BookingStackView.this; the final true asks for a 24-hour picker.
            TimePickerDialog time = new TimePickerDialog(getMainActivity(),
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            // Hour 9 and minute 5 become 09:05; hour 14 stays 14.
                            BookingStackView.this.time.setText((hourOfDay < 10?"0"+hourOfDay:hourOfDay) + ":" + (minute<10?"0"+minute:minute));
                        }
                    },
                    cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE),
                    true);
            time.show();
        }
    }

    @Override
    public void onSuccess(BaseModel response)
    {
        // Checks for both null and showing, so dismiss is called only on a visible dialog.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Only a parsed Result is examined; any other reply just closes the dialog.
        if (response != null && response instanceof Result) {
            Log.i("com.ems.sba.fragment.BookingFragment", "onSuccess (line 88): ----------> " + new Gson().toJson(response));
            // Any status other than "Failed", in any letter case, counts as success and empties
            // the form; after "Failed" the entered values stay so the user can try again.
            if (!((Result)response).status.equalsIgnoreCase("Failed"))
                clearForm(email, name, many, when, time, phone,addition);
        }

    }

    @Override
    public void onHttpError(ResponseStatus error)
    {
        // Only closes the dialog and logs the error; the form keeps its values and the user sees
        // no message.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        if (error != null)
            Log.i("com.ems.sba.fragment.BookingFragment", "onHttpError (line 99): ----------> " + new Gson().toJson(error));
    }

}
