// Stand-in for com.artifex.mupdf.LinkInfoExternal: a link on a PDF page (the stand-in parser finds none).
package com.artifex.mupdf;

public class LinkInfoExternal {
}
