/*
 * Builds FontInfo entries from bundled font resources and checks which one createFromFontInfo
 * picks. With a regular font at weight 400 and a bold one at 700, a Typeface.BOLD request must
 * give a bold typeface and NORMAL a non-bold one. Native graphics mode makes Robolectric load the
 * real font files.
 */
package app.fonts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.provider.FontsContractCompat.FontInfo;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApiTypefaceFactoryTest {

    /**
     * The resource /fonts/<name>.ttf is copied to a temp file because FontInfo takes a Uri, here a
     * file Uri. deleteOnExit removes the file when the JVM exits.
     */
    private static FontInfo font(String name, int weight) throws Exception {
        File file = File.createTempFile(name, ".ttf");
        file.deleteOnExit();
        try (InputStream in = ApiTypefaceFactoryTest.class.getResourceAsStream("/fonts/" + name + ".ttf")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The arguments are the uri, ttc index 0, the weight, not italic, and result code 0, which
        // FontsContractCompat treats as OK.
        return new FontInfo(Uri.fromFile(file), 0, weight, false, 0);
    }

    @Test
    public void typefaceTakesTheFontClosestToTheRequestedStyle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FontInfo[] fonts = {font("Arvo-Regular", 400), font("Arvo-Bold", 700)};
        ApiTypefaceFactory factory = new ApiTypefaceFactory(29);

        assertTrue(factory.createFromFontInfo(context, null, fonts, Typeface.BOLD).isBold());
        assertFalse(factory.createFromFontInfo(context, null, fonts, Typeface.NORMAL).isBold());
    }
}
