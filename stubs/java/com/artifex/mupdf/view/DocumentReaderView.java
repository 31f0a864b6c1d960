// Stand-in for com.artifex.mupdf.view.DocumentReaderView: a ReaderView with a document's links and the callbacks for them (links are never tapped here).
package com.artifex.mupdf.view;

import android.content.Context;
import android.util.SparseArray;

import com.artifex.mupdf.LinkInfoExternal;

public abstract class DocumentReaderView extends ReaderView {

    protected final SparseArray<LinkInfoExternal[]> linkOfDocument;

    public DocumentReaderView(Context context, SparseArray<LinkInfoExternal[]> linkOfDocument) {
        super(context);
        this.linkOfDocument = linkOfDocument;
    }

    protected abstract void onContextMenuClick();

    protected abstract void onBuy(String uri);

    public abstract void openWebLink(String uri);

    public abstract void openImageLink(String title, String uri);
}
