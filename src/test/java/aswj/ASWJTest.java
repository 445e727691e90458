/*
 * Checks the aswj.ASWJ command line end to end by launching it in a separate JVM with the test's
 * classpath, then inspecting its exit code and combined output. Every mode option, and no option
 * at all, must exit 0 with non-empty text that has no leftover ＠ marker. The -L option prints a
 * list, a prompt for a name, or a missing-file message, and an unknown option exits 1 with usage
 * text.
 */
package aswj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ASWJTest {

    /** Runs aswj.ASWJ in a child JVM from the root, since main calls System.exit. */
    private static String[] run(String... args) throws Exception {
        // The child uses the same java binary and classpath as the test, and forces UTF-8 output
        // so the Japanese text decodes correctly below.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Dfile.encoding=UTF-8", "-Dstdout.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), "aswj.ASWJ"));
        cmd.addAll(Arrays.asList(args));
        // Merging stderr into stdout means error messages are checked through the same output
        // string.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Output is read to the end before waitFor, so a full pipe cannot stall the child; the
        // result is {exit code as text, output}.
        return new String[] {String.valueOf(p.waitFor()), out};
    }

    @Test
    public void everyModePrintsAnExpandedLine() throws Exception {
        // A null entry runs the program with no arguments, the default mode.
        for (String opt : new String[] {null, "-S", "-C", "-N", "-I", "-Q", "-E", "-D", "-A"}) {
            String[] r = opt == null ? run() : run(opt);
            assertEquals(opt, "0", r[0]);
            assertFalse(opt, r[1].trim().isEmpty());
            assertFalse(opt, r[1].contains("＠"));
        }
    }

    @Test
    public void listAndHelpOptions() throws Exception {
        String[] r = run("-L", "D01");
        assertEquals("0", r[0]);
        assertTrue(r[1].startsWith("若い剣士\n年老いた魔術師\n身軽な盗賊\n"));
        assertEquals("Set List Name.", run("-L")[1].trim());
        assertEquals("No Such File:D99", run("-L", "D99")[1].trim());
        r = run("-X");
        assertEquals("1", r[0]);
        assertTrue(r[1].startsWith("オプション"));
    }
}
