/*
 * Builds Typefaces on API 29 and later with the platform Font and FontFamily builders. Resource
 * font entries and provider font files are each turned into Fonts and gathered into one
 * FontFamily. The family is wrapped in a CustomFallbackBuilder Typeface whose style is that of the
 * member nearest the requested bold and italic flags. A file that throws IOException is skipped;
 * if no font loads, or anything else throws, the result is null. The stream-based path and
 * findBestInfo always throw.
 */
package app.fonts;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.graphics.TypefaceCompatApi29Impl;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.IOException;
import java.io.InputStream;

public final class ApiTypefaceFactory extends TypefaceCompatApi29Impl {

    @Override
    public final Typeface createFromFontFamilyFilesResourceEntry(Context context, FontFamilyFilesResourceEntry files, Resources res, int style) {
        try {
            FontFileResourceEntry[] fonts = files.getEntries();
            // Stays null until the first font loads. That font seeds the FontFamily.Builder
            // constructor, and later fonts go through addFont.
            FontFamily.Builder builder = null;
            for(int index = 0; index < fonts.length; ++index) {
                FontFileResourceEntry file = fonts[index];

                // An IOException skips only this entry, so the other entries can still form the
                // family.
                try {
                    FontFamily.Builder familyBuilder = builder;
                    // Weight, slant, TTC index and variation settings all come from the resource
                    // entry.
                    Font font = (new Font.Builder(res, file.getResourceId())).setWeight(file.getWeight()).setSlant(file.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT).setTtcIndex(file.getTtcIndex()).setFontVariationSettings(file.getVariationSettings()).build();
                    if (builder == null) {
                        familyBuilder = new FontFamily.Builder(font);
                    } else {
                        familyBuilder.addFont(font);
                    }
                    builder = familyBuilder;
                } catch (IOException e) {
                }
            }

            // Null when the entries array is empty or every entry failed.
            if (builder == null) {
                return null;
            } else {
                FontFamily family = builder.build();
                // The family's own fonts serve as the fallback chain; setStyle uses the style of
                // the closest font, not the raw request.
                Typeface typeface = (new Typeface.CustomFallbackBuilder(family)).setStyle(selectBestFont(family, style).getStyle()).build();
                return typeface;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontInfo[] fonts, int style) {
        ContentResolver resolver = context.getContentResolver();

        try {
            FontFamily.Builder builder = null;
            for(int index = 0; index < fonts.length; ++index) {
                FontInfo font = fonts[index];
                try {
                    FontFamily.Builder familyBuilder = builder;
                    // Opened read-only; a null descriptor skips this font through the continue.
                    ParcelFileDescriptor fd = resolver.openFileDescriptor(font.getUri(), "r", null);
                    if (fd == null) {
                        continue;
                    }
                    try {
                        // Unlike the resource path, no variation settings are applied here.
                        Font srcFont = (new Font.Builder(fd)).setWeight(font.getWeight()).setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT).setTtcIndex(font.getTtcIndex()).build();
                        if (builder == null) {
                            familyBuilder = new FontFamily.Builder(srcFont);
                        } else {
                            familyBuilder.addFont(srcFont);
                        }
                        builder = familyBuilder;
                    } catch (Throwable e) {
                        // Closes the descriptor before rethrowing, keeping any close error as
                        // suppressed. A rethrown IOException is then skipped by the catch below,
                        // and other Exceptions make the method return null.
                        try {
                            fd.close();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                        throw e;
                    }
                    // Closed on the success path too, once the Font has been built.
                    fd.close();

                } catch (IOException e) {
                }
            }
            // Null when no descriptor opened or every font failed.
            if (builder != null) {
                FontFamily family = builder.build();
                return (new Typeface.CustomFallbackBuilder(family)).setStyle(selectBestFont(family, style).getStyle()).build();
            } else {
                return null;
            }

        } catch (Exception e) {
            return null;
        }
    }

    // Picks the font of the family whose style is closest to the requested bold/italic flags
    public static Font selectBestFont(FontFamily family, int fontStyle) {
        // Only the BOLD and ITALIC bits of the style matter: weight 700 when BOLD is set,
        // otherwise 400.
        int desiredWeight = (fontStyle & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL;
        boolean desiredItalic = (fontStyle & Typeface.ITALIC) != 0;
        FontStyle requestedStyle = new FontStyle(desiredWeight, desiredItalic?FontStyle.FONT_SLANT_ITALIC:FontStyle.FONT_SLANT_UPRIGHT);
        // Index 0 always exists, because a FontFamily here is built from at least one font. The
        // strict comparison below means a tie keeps the earlier font.
        Font best = family.getFont(0);
        int currentDistance = styleDistance(requestedStyle, best.getStyle());
        // Example: a BOLD|ITALIC request (700, italic) scores 3 against a 400 italic font and 2
        // against a 700 upright font, so the upright bold wins.
        for(int index = 1; index < family.getSize(); ++index) {
            Font candidate = family.getFont(index);
            int distance = styleDistance(requestedStyle, candidate.getStyle());
            if (distance < currentDistance) {
                best = candidate;
                currentDistance = distance;
            }
        }
        return best;
    }

    // Weight difference in hundreds, plus a penalty of 2 for a slant mismatch
    public static int styleDistance(FontStyle requested, FontStyle candidate) {
        // Integer division truncates, so 400 against 550 gives 150/100 = 1.
        return Math.abs(requested.getWeight() - candidate.getWeight())/100 + (requested.getSlant() == candidate.getSlant() ? 0 : 2);
    }

    @Override
    public final Typeface createFromInputStream(Context context, InputStream stream) {
        // Always throws; callers of this class must not use the InputStream path.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int cookie) {
        try {
            // The typeface takes the font's own style; no requested style is involved.
            Font font = (new Font.Builder(resources, id)).build();
            return (new Typeface.CustomFallbackBuilder(new FontFamily.Builder(font).build())).setStyle(font.getStyle()).build();
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public final FontInfo findBestInfo(FontInfo[] fonts, int fontCookie) {
        // Always throws, like the InputStream path.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    public ApiTypefaceFactory(int apiVersion) {
        super();
    }
}
