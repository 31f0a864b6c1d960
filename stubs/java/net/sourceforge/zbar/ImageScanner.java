// Stand-in for net.sourceforge.zbar.ImageScanner: decodes with zxing core the enabled code types (QR code, Code 128); densities are ignored.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageScanner {

    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<Integer, BarcodeFormat>();

    static {
        FORMATS.put(Symbol.QRCODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Symbol.CODE128, BarcodeFormat.CODE_128);
    }

    private final Set<BarcodeFormat> enabled = EnumSet.copyOf(FORMATS.values());
    private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

    /** symbology 0 applies the setting to every code type. */
    public void setConfig(int symbology, int config, int value) {
        if (config != Config.ENABLE) {
            return;
        }
        for (Map.Entry<Integer, BarcodeFormat> entry : FORMATS.entrySet()) {
            if (symbology == 0 || symbology == entry.getKey()) {
                if (value != 0) {
                    enabled.add(entry.getValue());
                } else {
                    enabled.remove(entry.getValue());
                }
            }
        }
    }

    /** Returns the number of codes found; they are then in getResults(). */
    public int scanImage(Image image) {
        List<Symbol> found = new ArrayList<Symbol>();
        if (!enabled.isEmpty()) {
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(enabled));
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            int w = image.width;
            int h = image.height;
            Result result = decode(reader, new PlanarYUVLuminanceSource(image.data, w, h, 0, 0, w, h, false));
            if (result == null) {
                // Camera frames come in sideways, so a bar code held upright is also tried turned a quarter.
                byte[] turned = new byte[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        turned[x * h + (h - 1 - y)] = image.data[y * w + x];
                    }
                }
                result = decode(reader, new PlanarYUVLuminanceSource(turned, h, w, 0, 0, h, w, false));
            }
            if (result != null) {
                found.add(new Symbol(result.getText()));
            }
        }
        results = new SymbolSet(found);
        return found.size();
    }

    private static Result decode(MultiFormatReader reader, LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    public SymbolSet getResults() {
        return results;
    }
}
