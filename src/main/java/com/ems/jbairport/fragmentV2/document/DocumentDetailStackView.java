/*
 * Shows one Document as a zoomable PDF. It reads the Document from the arguments under
 * KEY_ITEM_LIST. When online, it starts DownloadFileTask, which downloads ext_pdf in the
 * background behind a progress dialog, then finds the saved file and passes its path to showPDF.
 * showPDF opens the file with MuPDFCore, reads its links with PDFParser, and adds a
 * DocumentReaderView paged by a MuPDFPageAdapter into pdf_contain. pdfCore holds the open core
 * until onDestroyView releases it.
 */
package com.ems.jbairport.fragmentV2.document;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.artifex.mupdf.LinkInfoExternal;
import com.artifex.mupdf.MuPDFCore;
import com.artifex.mupdf.MuPDFPageAdapter;
import com.artifex.mupdf.view.DocumentReaderView;
import com.artifex.mupdf.view.ReaderView;
import com.calnorix.templateproject.utils.FileSerializeUtil;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Document;
import com.ems.jbairport.util.CheckInternetConnection;
import com.ems.jbairport.v2.NestedFragment;
import com.librelio.lib.utils.PDFParser;

import java.io.File;

public class DocumentDetailStackView extends NestedFragment {

  public static final String KEY_ITEM_LIST = "key_item_list";
  private static final String FILE_EXTENSION = ".pdf";
  private Document document;
  private SparseArray<LinkInfoExternal[]> linkOfDocument;
  private MuPDFCore pdfCore;
  /**
   * Stays empty unless the document has non-empty title data.
   */
  private String title = "";

  @Override public String getActionBarTitle() {
    return getString(R.string.ab_document);
  }

  @Override public boolean showBackIcon() {
    return true;
  }

  @Override public boolean showHomeIcon() {
    return false;
  }

  @Override public int getFrameContainer() {
    return R.layout.fragment_document_detail;
  }

  @SuppressWarnings("deprecation") @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Without this argument, no download starts and the layout stays empty.
    if (getArguments() != null && getArguments().containsKey(KEY_ITEM_LIST)) {
      document = (Document) getArguments().getSerializable(KEY_ITEM_LIST);
      if (document != null && document.title != null && !TextUtils.isEmpty(document.title.data)) {
        title = document.title.data;
      }

      CheckInternetConnection cnInternet =
          new CheckInternetConnection(getSherlockActivity());
      // When offline, a toast is the only result and nothing is downloaded or opened.
      if (cnInternet.isConnectInternet()) {
        new DownloadFileTask().execute();
      } else {
        Toast.makeText(getSherlockActivity(), getString(R.string.internet_fail),
            Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override public void onDestroyView() {
    // The native PDF core is released with the view that shows it.
    if (pdfCore != null) pdfCore.onDestroy();
    super.onDestroyView();
  }

  private void showPDF(String filePath) throws Exception {

    pdfCore = new MuPDFCore(filePath);
    PDFParser linkParser = new PDFParser(filePath);

    linkOfDocument = linkParser.getLinkInfo();
    pdfCore.countPages();

    final ReaderView docView;

    // The link, buy, image and context-menu callbacks have empty bodies, so those taps do nothing
    // here. Page moves go to the base reader.
    docView = new DocumentReaderView(getMainActivity(), linkOfDocument) {

      @Override protected void onContextMenuClick() {
      }

      @Override protected void onBuy(String uri) {
      }

      @Override public void openWebLink(final String uri) {
      }

      @Override public void openImageLink(String title, final String uri) {
      }

      @Override protected void onMoveToChild(View view, int i) {
        super.onMoveToChild(view, i);
      }
    };

    // The adapter renders pages from pdfCore, so the core has to stay open while this view shows
    // them.
    MuPDFPageAdapter adapter = new MuPDFPageAdapter(getMainActivity(), pdfCore);

    docView.setZoomable(true);
    docView.setAdapter(adapter);

    ViewGroup addPDFContainner = (ViewGroup) findViewById(R.id.pdf_contain);
    FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    addPDFContainner.addView(docView, p);
  }

  class DownloadFileTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * The dialog is built from the activity when the task is constructed, so the task must be
     * created while the fragment is attached.
     */
    private ProgressDialog dialog = new ProgressDialog(getSherlockActivity());

    public DownloadFileTask() {
      dialog.setIndeterminate(true);
      // Tapping outside only dismisses the dialog. The task is not cancelled, so onPostExecute
      // still runs.
      dialog.setCanceledOnTouchOutside(true);
    }

    @Override protected void onPreExecute() {
      dialog.show();
    }

    /**
     * Both paths return false. onPostExecute ignores the result and checks the file on disk
     * instead.
     */
    @Override protected Boolean doInBackground(Void... params) {
      try {
        FileSerializeUtil.downloadFileFromUrl(document.ext_pdf,
            getSherlockActivity().getBaseContext().getPackageName(), FILE_EXTENSION);
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
      return false;
    }

    @Override protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);

      try {
        // The lookup uses the same URL, package name and extension as the download, so these three
        // must match it.
        File myTempFile =
            FileSerializeUtil.getFileLoadedFromUrl(document.ext_pdf,
                getSherlockActivity().getBaseContext().getPackageName(), FILE_EXTENSION);
        if (myTempFile != null && myTempFile.exists()) {
          showPDF(myTempFile.getAbsolutePath());
        } else {
          Toast.makeText(getSherlockActivity(), R.string.no_file_pdf_load, Toast.LENGTH_LONG)
              .show();
        }
      } catch (Exception e) {
        e.printStackTrace();
        // getFileLoadedFromUrl throws when the download left no file.
        Toast.makeText(getSherlockActivity(), R.string.no_file_pdf_load, Toast.LENGTH_LONG).show();
      } finally {
        // Runs on success, on a missing file and on a thrown exception, so the progress dialog
        // never stays open.
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      }
    }
  };
}
