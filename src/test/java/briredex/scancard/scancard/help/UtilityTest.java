/*
 * Checks Utility's static helpers: number parsing with a zero fallback, null cleanup, date
 * reformatting, MD5 hex digests and the scheme of the base URL.
 */
package briredex.scancard.scancard.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Locale;

public class UtilityTest {

    @Test
    public void numbersParseAndFallBackToZero() {
        // "3.7" gives 3, so getInt drops the fraction instead of rounding it up to 4.
        assertEquals(3, Utility.getInt("3.7"));
        assertEquals(42, Utility.getInt("42"));
        assertEquals(3.7, Utility.getDouble("3.7"), 0);
        // Empty, the word "null" and non-numeric text all give zero. Each input doubles as the
        // assertion message, so a failure names it.
        for (String bad : new String[]{"", "null", "x"}) {
            assertEquals(bad, 0, Utility.getInt(bad));
            assertEquals(bad, 0, Utility.getDouble(bad), 0);
        }
    }

    @Test
    public void checknullTurnsNullAndTheWordNullIntoEmpty() {
        assertEquals("", Utility.checknull(null));
        // Upper-case "NULL" also becomes empty, so the match is not limited to lower case.
        assertEquals("", Utility.checknull("NULL"));
        assertEquals("", Utility.checknull(""));
        assertEquals("Pune", Utility.checknull("Pune"));
    }

    @Test
    public void datesConvertWithAndWithoutTime() {
        Locale locale = Locale.getDefault();
        // The month text "Mar" depends on the default locale, so US is forced here and the old
        // default is restored in finally for other tests.
        Locale.setDefault(Locale.US);
        try {
            // A date with no time part converts as midnight, 00:00:00.
            assertEquals("05-Mar-2026 00:00:00", Utility.getConvertedDateTime("2026-03-05"));
            assertEquals("05-Mar-2026 14:30:09", Utility.getConvertedDateTime("2026-03-05 14:30:09"));
            assertEquals("05-Mar-2026", Utility.getConvertedDate("2026-03-05 14:30:09"));
            assertEquals("14:30:09", Utility.getConvertedTime("2026-03-05 14:30:09"));
            assertEquals("00:00:00", Utility.getConvertedTime("2026-03-05"));
            assertEquals("05", Utility.getDayFromDate("2026-03-05"));
            assertEquals("Mar", Utility.getMonthFromDate("2026-03-05 14:30:09"));
            assertEquals("2026", Utility.getYearFromDate("2026-03-05"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void md5GivesTheKnownHexDigest() {
        // Both expected values are 32 lower-case hex digits, the standard MD5 digests of "hello"
        // and of the empty string.
        assertEquals("5d41402abc4b2a76b9719d911017c592", Utility.md5("hello"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utility.md5(""));
    }

    @Test
    public void crmAddressIsEncrypted() {
        assertTrue(Utility.getBaseUrl().startsWith("https://"));
    }
}
