// Stand-in for com.artifex.mupdf.MuPDFCore (a native PDF renderer): opens the file and counts its page objects; it draws nothing.
package com.artifex.mupdf;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    private final File file;
    private int pageCount = -1;

    public MuPDFCore(String path) throws Exception {
        file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
    }

    /** Pages kept in compressed object streams are not seen. */
    public int countPages() {
        if (pageCount < 0) {
            pageCount = 0;
            byte[] bytes = new byte[(int) file.length()];
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                try {
                    in.readFully(bytes);
                } finally {
                    in.close();
                }
                Matcher matcher = PAGE.matcher(new String(bytes, "ISO-8859-1"));
                while (matcher.find()) {
                    pageCount++;
                }
            } catch (IOException e) {
                pageCount = 0;
            }
        }
        return pageCount;
    }

    /** Releases the native document; the stand-in holds none. */
    public void onDestroy() {
    }
}
