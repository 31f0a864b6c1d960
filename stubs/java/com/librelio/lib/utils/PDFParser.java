// Stand-in for com.librelio.lib.utils.PDFParser: reads no link annotations, so every page has none.
package com.librelio.lib.utils;

import android.util.SparseArray;

import com.artifex.mupdf.LinkInfoExternal;

public class PDFParser {

    public PDFParser(String path) {
    }

    public SparseArray<LinkInfoExternal[]> getLinkInfo() {
        return new SparseArray<LinkInfoExternal[]>();
    }
}
