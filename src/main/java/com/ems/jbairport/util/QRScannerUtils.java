/*
 * Classifies decoded barcode text into category labels and launches a matching Android action for
 * it. getCategoryOfCode lets ZXing parse the text, maps its result type to one of the QR_TYPE_
 * labels, and refines URIs by the host text they contain. displayActionQrCode takes such a label
 * and opens a browser, SMS, email or dialer intent, or hands other content to ZXing's result
 * handler. getSms and detectEmail use regular expressions to pull out the SMS and MATMSG parts
 * that the intents need.
 */
package com.ems.jbairport.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.ems.jbairport.R;
import com.google.zxing.Result;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.android.result.ResultHandlerFactory;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QRScannerUtils {
	public static final String QR_TYPE_WIFI = "Wifi";
	public static final String QR_TYPE_APPS = "Apps";
	public static final String QR_TYPE_MUSIC = "Music";
	public static final String QR_TYPE_EMAILS = "Emails";
	public static final String QR_TYPE_MISC = "Misc";
	public static final String QR_TYPE_LINKS = "Links";
	public static final String QR_TYPE_PRODUCTS = "Products";
	public static final String QR_TYPE_TEXT = "Text";
	public static final String QR_TYPE_VCARDS = "vCards";
	public static final String QR_TYPE_CALENDAR = "Calendar";
	public static final String QR_TYPE_MAPS = "Maps";
	public static final String QR_TYPE_SOCIAL = "Social";
	public static final String QR_TYPE_VIDEOS = "Videos";
	public static final String QR_TYPE_SMS = "SMS";
	public static final String QR_TYPE_TELE = "Tele";

	/**
	 * Selectors for detectEmail that choose which part of the email text it returns.
	 */
	public static final int TYPE_ADDRESS = 0;
	public static final int TYPE_SUBJECT = 1;
	public static final int TYPE_BODY = 2;
	public static final int TYPE_ADDRESS_ONLY = 3;

	/**
	 * Every pattern is case-insensitive through (?i). The lazy groups stop at the first ';' after
	 * their prefix.
	 */
	private static final String EMAIL_ADDRESS_PATTERN = "(?i)MATMSG:TO:(.+?);";
	private static final String EMAIL_SUBJECT_PATTERN = "(?i)SUB:(.+?);";
	/**
	 * Greedy and spanning line breaks, so the match runs to the last ';' in the text and keeps any
	 * semicolons inside the body.
	 */
	private static final String EMAIL_BODY_PATTERN = "(?i)BODY:((.|\n|\r)*);";
	private static final String EMAIL_ADDRESS_ONLY = "(?i)MAILTO:";
	/**
	 * Captures the number from SMSTO: up to the next ':'.
	 */
	private static final String SMS_NUMBER_PATTERN = "(?i)SMSTO:(.+?):";

	/**
	 * Finds the category of the decoded barcode content. Categories include Wifi, Apps etc.
	 * @param barcodeContent - the decoded barcode String
	 * @return String - the category for the QR code decoded  
	 */
	public static final String getCategoryOfCode(String barcodeContent){
		String codeCategory = null;
		// The Result carries only the text, with no raw bytes, points or format, so ZXing
		// classifies the content by its text alone.
		Result qrResult = new Result(barcodeContent, null, null, null);
		ParsedResult parsedResult = ResultHandlerFactory.parseResult(qrResult);
		ParsedResultType recognizedFormat = parsedResult.getType();

		//try to recognize various formats

		if(ParsedResultType.URI.equals(recognizedFormat)){
			codeCategory = QR_TYPE_LINKS;
			if(barcodeContent.toLowerCase().contains("geo:")){
				codeCategory = QR_TYPE_MAPS;
			}
			else if(barcodeContent.toLowerCase().contains("facebook.com") || barcodeContent.toLowerCase().contains("twitter.com") || barcodeContent.toLowerCase().contains("linkedin.com")){
				codeCategory = QR_TYPE_SOCIAL;
			}
			else if(barcodeContent.toLowerCase().contains("youtube.com") || barcodeContent.toLowerCase().contains("dailymotion.com") || barcodeContent.toLowerCase().contains("vimeo.com")){
				codeCategory = QR_TYPE_VIDEOS;
			}
			else if(barcodeContent.toLowerCase().contains("itunes.apple.com")){
				codeCategory = QR_TYPE_MUSIC;
			}
			else if(barcodeContent.toLowerCase().contains("market://") || barcodeContent.toLowerCase().contains("market.android.com")){
				codeCategory = QR_TYPE_APPS;
			}
		}
		else if(ParsedResultType.SMS.equals(recognizedFormat)){
			codeCategory = QR_TYPE_SMS;
		}
		else if(ParsedResultType.WIFI.equals(recognizedFormat)){
			codeCategory = QR_TYPE_WIFI;
		}
		else if(ParsedResultType.TEL.equals(recognizedFormat)){
			codeCategory = QR_TYPE_TELE;
		}
		else if(ParsedResultType.PRODUCT.equals(recognizedFormat)){
			codeCategory = QR_TYPE_PRODUCTS;
		}
		else if(ParsedResultType.PRODUCT.equals(recognizedFormat)){
			codeCategory = QR_TYPE_PRODUCTS;
		}
		else if(ParsedResultType.ISBN.equals(recognizedFormat)){
			codeCategory = QR_TYPE_PRODUCTS;
		}

		else if(ParsedResultType.ADDRESSBOOK.equals(recognizedFormat)){
			codeCategory = QR_TYPE_VCARDS;
		}

		else if(ParsedResultType.EMAIL_ADDRESS.equals(recognizedFormat)){
			codeCategory = QR_TYPE_EMAILS;
		}

		else if(ParsedResultType.CALENDAR.equals(recognizedFormat)){
			codeCategory = QR_TYPE_CALENDAR;
		}
		else if(ParsedResultType.GEO.equals(recognizedFormat)){
			codeCategory = QR_TYPE_MAPS;
		}
		else{
			codeCategory = QR_TYPE_TEXT;
		}
		return codeCategory;
	}

	/**
	 * scanFormat must be a non-null label from getCategoryOfCode and is compared case-sensitively.
	 * Each intent is started with the given request code, so the caller's onActivityResult can
	 * recognise the return.
	 */
	public static void displayActionQrCode(String scanResults, String scanFormat, int REQUEST_CODE_APP_QR_CODE, Activity mContext){

		if(scanFormat.equals(QR_TYPE_LINKS) || scanFormat.equals(QR_TYPE_SOCIAL) || scanFormat.equals(QR_TYPE_VIDEOS)){
			Intent webIntent = null;
			// Checked in lower case, and the scheme lower-cased, since intent filters match schemes
			// case-sensitively.
			if(scanResults.toLowerCase().startsWith("http")){
				// Only the scheme is lower-cased. For example, text starting with "HTTPS:" becomes
				// "https:" followed by the rest unchanged.
				String scheme = scanResults.split(":")[0];
				webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme.toLowerCase() + scanResults.substring(scheme.length())));
			}
			else if(scanResults.toLowerCase().startsWith("www")){
				String siteUrl = "http://"+scanResults;
				webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl));
			}
			else{
				String siteUrl = "http://www."+scanResults;
				webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl));
			}
			mContext.startActivityForResult(webIntent,REQUEST_CODE_APP_QR_CODE);
		}
		else if(scanFormat.equals(QR_TYPE_SMS)){


			Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
			// The sms_body extra carries the message text with the SMSTO number taken out; the
			// number goes in the address extra.
			smsIntent.putExtra("sms_body", getSms(scanResults)); 
			Matcher number = Pattern.compile(SMS_NUMBER_PATTERN).matcher(scanResults);
			// The address extra is set only when an SMSTO number is found; otherwise the messaging
			// app opens with no recipient.
			if(number.find())
				smsIntent.putExtra("address", number.group(1));
			// This MIME type targets the messaging app instead of a generic viewer.
			smsIntent.setType("vnd.android-dir/mms-sms");
			mContext.startActivityForResult(smsIntent, REQUEST_CODE_APP_QR_CODE);
		}
		else if(scanFormat.equals(QR_TYPE_EMAILS)){

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// Tries the MATMSG TO field first. If that is empty, the whole text is used as the
			// address once any MAILTO: prefix is stripped.
			String address = detectEmail(scanResults, TYPE_ADDRESS);
			if(address == null || address.length() == 0)
				address = detectEmail(scanResults, TYPE_ADDRESS_ONLY);
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
			String subject = detectEmail(scanResults, TYPE_SUBJECT);
			// Falls back to the app name when no subject is found or it is blank.
			if(subject == null || subject.trim().length() == 0)
				subject = mContext.getString(R.string.app_name);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			// The body is an empty string when the text has no BODY field.
			emailIntent.putExtra(Intent.EXTRA_TEXT, detectEmail(scanResults, TYPE_BODY));
			emailIntent.setType("text/html");
			PackageManager pm = mContext.getPackageManager();
			List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
			ResolveInfo best = null;
			// prefer the Gmail app when it is installed
			for (ResolveInfo info : matches) {
				if (info.activityInfo.packageName.endsWith(".gm")
						|| info.activityInfo.name.toLowerCase().contains("gmail")) {
					best = info;
				}
			}
			if (best != null) {
				emailIntent.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);
			}
			// Only the email branch catches a missing handler, and it reports the failure as a
			// short toast.
			try{
				mContext.startActivityForResult(emailIntent, REQUEST_CODE_APP_QR_CODE);
			} catch (ActivityNotFoundException ex){
				Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
			}

		}
		else if(scanFormat.equals(QR_TYPE_TELE)){
			// The TEL: prefix may be upper case; the dialer matches only the lower-case scheme.
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + scanResults.substring(4)));
			mContext.startActivityForResult(callIntent, REQUEST_CODE_APP_QR_CODE);
		}
		else{
			// Labels not handled above, such as Wifi, vCards, Maps or Apps, go to ZXing's result
			// handler, which parses the text again and runs its first button action.
			final Result result = new Result(scanResults, null, null, null);
			final ResultHandler handler = ResultHandlerFactory.makeResultHandler(mContext, result);
			handler.setRequestCodeActivityForResult(100);
			handler.handleButtonPress(0);

		}
	}
	/**
	 * Removes every copy of the exact "SMSTO:number:" text the pattern found, then any remaining
	 * upper-case "SMSTO:". Text without a match is returned unchanged. For example, "SMSTO:555:Hi"
	 * becomes "Hi".
	 */
	public static String getSms(String smsText){

		Pattern p = Pattern.compile(SMS_NUMBER_PATTERN);
		Matcher matcher = p.matcher(smsText);
		if(matcher.find()){
			String match = matcher.group(0);
			smsText = smsText.replace(match, "");
			smsText = smsText.replaceAll("SMSTO:", "");
		}
		return smsText;
	}
	/**
	 * Returns an empty string, never null, when the requested part is missing or emailType is not
	 * one of the selectors. For "MATMSG:TO:x;SUB:Hi;BODY:Text;;" it returns "x" for the address,
	 * "Hi" for the subject and "Text" for the body.
	 */
	public static String detectEmail(String emailText, int emailType){
		String recipient = "";

		//extract the requested part of the email
		switch(emailType){
		case TYPE_SUBJECT:
			//search for subject
			Pattern ps = Pattern.compile(EMAIL_SUBJECT_PATTERN);
			Matcher ms = ps.matcher(emailText);
			if(ms.find()){
				String subject = ms.group(0);
				// Removal is case-sensitive, so only an upper-case SUB: is stripped, even though
				// the pattern matched any case; every ';' is removed.
				subject = subject.replaceAll("SUB:", "");
				subject = subject.replaceAll(";", "");
				recipient = subject;
			}
			break;
		case TYPE_BODY:
			//search for body
			Pattern pb = Pattern.compile(EMAIL_BODY_PATTERN);
			Matcher mb = pb.matcher(emailText);
			if(mb.find()){
				String body = mb.group(0);
				body = body.replaceAll("BODY:", "");
				// Drops the terminators at the end (MATMSG ends with ";;"); any ';' inside the body is kept.
				while(body.endsWith(";")){
					body = body.substring(0, body.length()-1);
				}
				recipient = body;
			}
			break;
		case TYPE_ADDRESS:
			//search for address
			Pattern p = Pattern.compile(EMAIL_ADDRESS_PATTERN);
			Matcher m = p.matcher(emailText);
			if(m.find()){
				String match = m.group(0);
				// As with the subject, only an upper-case prefix is removed, and every ';' in the
				// match goes.
				match = match.replaceAll("MATMSG:TO:", "");
				match = match.replaceAll(";", "");
				recipient = match;
			}
			break;
		case TYPE_ADDRESS_ONLY:

			// The text is the address, after any MAILTO: (in any case) is removed.
			recipient = emailText.replaceAll(EMAIL_ADDRESS_ONLY, "");
			break;
		}		
		return recipient;	
	}
}
