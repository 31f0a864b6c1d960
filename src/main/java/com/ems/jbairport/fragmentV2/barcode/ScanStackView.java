/*
 * Runs a live camera scanner for CODE128 and QR codes using ZBar, with a switch that turns the
 * torch on and off. onCreateView inflates the layout once and places a CameraPreview; each
 * onResume rebuilds that preview and calls startCamera, which creates the ImageScanner if needed
 * and then opens and configures the camera in startScanning. Each preview frame reaches
 * onPreviewFrame, and the first hit stops the camera and passes the first non-empty symbol text to
 * onResult. onPause and each hit release the camera through stopScanning, and a null camera is the
 * shared sign that no scan is running.
 */
package com.ems.jbairport.fragmentV2.barcode;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.ems.jbairport.R;
import com.ems.jbairport.dialog.NotifyDialog;
import com.ems.jbairport.util.FakeUiAsynTask;
import com.ems.jbairport.util.QRScannerUtils;
import com.ems.jbairport.v2.NestedFragment;
import com.ems.jbairport.v2.ResultListener;
import com.trhura.android.zbar.scanner.CameraPreview;
import com.trhura.android.zbar.scanner.MySwitch;
import com.trhura.android.zbar.scanner.ZBarScanner;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ScanStackView extends NestedFragment implements Camera.PreviewCallback, ZBarScanner {
	// Constant
	static final String TAG = "ZBarFragment";
	private ResultListener listener;

	static {
		// Loads the native iconv library once when the class is initialised, before any
		// ImageScanner is created; without it (no native code, as under a JVM) the page still opens.
		try {
			System.loadLibrary("iconv");
		} catch (UnsatisfiedLinkError e) {
			Log.w(TAG, "No native iconv library", e);
		}
	}

	// Variable
	// Flash control

	private View btnFlash;
	private MySwitch btnOpenFlash;
	/**
	 * Non-null only between a successful open in startScanning and the next stopScanning;
	 * isScanning reads this.
	 */
	public Camera camera;
	private CameraPreview preview;
	/**
	 * Created lazily by setupScanner; setModes and onPreviewFrame need it non-null, which is why
	 * startCamera sets it up before startScanning.
	 */
	@SuppressWarnings("deprecation")
	private ImageScanner scanner;
	private ProgressDialog progressBar;
	/**
	 * The remembered torch choice; startScanning applies it each time a camera is opened.
	 */
	private boolean isFlashOn = false;


	@Override
	public String getActionBarTitle() {
		return getString(R.string.ab_scan);
	}

	@Override
	public int getFrameContainer() {
		return R.layout.fragment_scanner_v2;
	}

	@SuppressWarnings("deprecation")
	public void startScanning() {
		// Because getScanner returns this, the modes go to setModes below, which leaves only these
		// two symbologies enabled.
		int qr_code_modes[] = {Symbol.CODE128, Symbol.QRCODE};

		if (getScanner() != null)
			getScanner().setModes(qr_code_modes);

		// When no camera is held, this tries each camera index from 0 upward and keeps the first
		// that opens; a RuntimeException from Camera.open moves on to the next index.
		if (camera == null) {
			Log.w(TAG, "Unable to open default camera.");
			int numberCameras = Camera.getNumberOfCameras();

			for (int i = 0; i < numberCameras; i++) {
				try {
					camera = Camera.open(i);
					break;
				} catch (RuntimeException e) {
					continue;
				}
			}
		}

		// If no camera could be opened, the user gets a toast and is sent back to the dashboard.
		if (camera == null) {
			// Toast error
			showToast("Your device does not support camera or camera error!!!");
			getMainActivity().showDashBoard();
		} else {
			/* Rotate preview */
			camera.setDisplayOrientation(90);

			// Parameter errors are printed and ignored, so a device that rejects barcode scene
			// mode or macro focus still has its preview shown.
			Camera.Parameters parameters = camera.getParameters();
			try {
				// Check flash
				if (getActivity().getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH)) {
					parameters.setFlashMode(isFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
				}
				parameters.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE);
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
				camera.setParameters(parameters);
			} catch (Exception e) {
				e.printStackTrace();
			}
			preview.showSurfaceView(camera);
		}
	}

	/**
	 * Clears the preview callback before stopPreview and release, so onPreviewFrame is no longer
	 * wired to a camera being released; setting camera to null lets the next startScanning open it
	 * again.
	 */
	@SuppressWarnings("deprecation")
	public synchronized void stopScanning() {
		if (camera != null) {
			preview.hideSurfaceView();
			preview.surfaceDestroyed(preview.getHolder());
			camera.cancelAutoFocus();
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public ZBarScanner getScanner() {
		return this;
	}

	public boolean isScanning() {
		return (camera != null);
	}

	@SuppressWarnings("deprecation")
	public void setModes(int[] modes) {
		if (modes != null) {
			// Symbol type 0 applies the setting to every symbology in ZBar, so all of them are
			// disabled before the given ones are enabled; null modes leave the scanner unchanged.
			scanner.setConfig(0, Config.ENABLE, 0);
			for (int mode : modes) {
				scanner.setConfig(mode, Config.ENABLE, 1);
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// _root is kept when the view is recreated, so the inflation, the first preview and the
		// progress dialog are made only once.
		if (_root == null) {
			_root = inflater.inflate(getFrameContainer(),
					container, false);

			FrameLayout frame = (FrameLayout) _root
					.findViewById(R.id.child_container);
			frame.removeAllViews();
			preview = new CameraPreview(getActivity(), this);
			frame.addView(preview, layoutParams);
			progressBar = new ProgressDialog(getActivity());
			progressBar.setMessage("Loading...");

		}// exists root
		return _root;
	}

	@SuppressWarnings("deprecation")
	private void setupScanner() {
		if (scanner == null) {
			scanner = new ImageScanner();
			// A density of 3 makes ZBar scan every third pixel column and row of each frame.
			scanner.setConfig(0, Config.X_DENSITY, 3);
			scanner.setConfig(0, Config.Y_DENSITY, 3);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		btnFlash = findViewById(R.id.btn_flash);
		btnOpenFlash = (MySwitch) findViewById(R.id.btn_open_flash);
		// Set to checked before the listener is attached, so setup triggers no setupFlash call and
		// matches isFlashOn being false; checked means the torch is off.
		btnOpenFlash.setChecked(true);
		btnOpenFlash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
				if (isOn) {
					btnFlash.setBackgroundResource(R.drawable.flash_off_bg);
					setupFlash(false);
				} else {
					btnFlash.setBackgroundResource(R.drawable.flash_on_bg);
					setupFlash(true);
				}
			}

		});
	}

	/**
	 * Turn on/off flash light
	 */
	@SuppressWarnings("deprecation")
	private void setupFlash(boolean on) {
		// Stored first, so the choice is kept until the next startScanning even when no camera is
		// open.
		isFlashOn = on;
		if (camera != null) {
			// The preview is stopped and restarted around the change, and the parameters are
			// written only when the device reports a flash.
			camera.stopPreview();

			Camera.Parameters parameters = camera.getParameters();
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

			// Check flash
			if (getActivity().getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH
						: Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
			}
			camera.startPreview();
		}
	}

	/**
	 * Start camera
	 */
	public synchronized void startCamera() {

		new FakeUiAsynTask() {
			@Override
			public void onLoadComplete() {
				setupScanner();
				startScanning();
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();

		// Replaces the preview on every resume, because stopScanning in onPause destroys the
		// surface of the previous preview, and then restarts the camera.
		new FakeUiAsynTask() {
			@Override
			public void onLoadComplete() {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);

				FrameLayout frame = (FrameLayout) _root
						.findViewById(R.id.child_container);
				frame.removeAllViews();
				preview = new CameraPreview(getActivity(), ScanStackView.this);
				frame.addView(preview, layoutParams);

				startCamera();
			}
		};


		Log.d(TAG, "Resuming FragmentZBarFragment");
	}

	public void onPause() {
		super.onPause();
		Log.d(TAG, "Pausing FragmentZBarFragment");
		stopScanning();
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

		// Image data
		Camera.Size size = parameters.getPreviewSize();
		// Y800 is 8-bit greyscale; with the default NV21 preview format, the first width times
		// height bytes of data are the luminance plane that ZBar reads.
		Image barcode = new Image(size.width, size.height, "Y800");
		barcode.setData(data);

		int result = scanner.scanImage(barcode);

		// A non-zero result means ZBar found symbols; the camera is released before they are read,
		// so no new frames arrive while the result is handled.
		if (result != 0) {
			stopScanning();

			SymbolSet syms = scanner.getResults();
			Log.d(TAG, "Got some results, looking for non-empty string...");
			String s = "";
			// Only the first symbol with non-empty text is reported, and later symbols are
			// ignored.
			for (Symbol sym : syms) {
				s = sym.getData();
				if (!TextUtils.isEmpty(s)) {
					onResult(s);
					break;
				}
			}

		}
	}

	public void onResult(String result) {
		String category = QRScannerUtils.getCategoryOfCode(result);
		// Plain text is shown in a dialog whose dismissal restarts the camera; other categories
		// are handed to QRScannerUtils together with the activity.
		if (category.equals(QRScannerUtils.QR_TYPE_TEXT)) {
			try {
				NotifyDialog dialog = new NotifyDialog(getMainActivity());
				dialog.setTitle("Barcode Scanner");
				dialog.setContent(result);
				dialog.show();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						startCamera();
					}
				});
			}catch (Exception ex){
				
			}
		} else {
			QRScannerUtils.displayActionQrCode(result, category, 100, getMainActivity());
		}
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
	public boolean showUpAction() {
		return false;
	}

}
