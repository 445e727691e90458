/*
 * Tests AswMain in-process: parsing a Shift_JIS DAT file into quoted entries, expanding a template
 * entry, and loading the DAT_FILES directory both from a path and from a URL codebase with a file
 * list.
 */
package aswj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class AswMainTest {

    @Test
    public void readDatFileKeepsTrimmedQuotedEntries() throws Exception {
        File f = File.createTempFile("aswj", ".DAT");
        f.deleteOnExit();
        // Text outside quotes is dropped and spaces inside quotes are trimmed, while the all-space
        // entry and the unclosed quote add nothing, leaving exactly two entries.
        Files.write(f.toPath(), "外\" 剣士 \"外\"  \"\n\"魔術師\" \"閉じない".getBytes(Charset.forName("SJIS")));
        assertEquals(Arrays.asList("剣士", "魔術師"), new AswMain().readDatFile(f.getPath()));
    }

    @Test
    public void makeKeepsDollarAndBackslashInEntries() throws Exception {
        File dir = Files.createTempDirectory("aswj").toFile();
        // D00 holds the template, and its ＠01 marker is filled with an entry from D01.
        Files.write(new File(dir, "D00.DAT").toPath(), "\"値段は＠01\"".getBytes(Charset.forName("SJIS")));
        // $ and backslash would be special in a regex replacement string, so this checks that they
        // pass through literally.
        Files.write(new File(dir, "D01.DAT").toPath(), "\"$5、C:\\x\"".getBytes(Charset.forName("SJIS")));
        AswMain lib = new AswMain();
        lib.readDatFiles(dir.getPath());
        assertEquals("値段は$5、C:\\x", lib.make(AswMain.Mode.Scenario));
    }

    @Test
    public void urlCodebaseReadsShiftJis() throws Exception {
        AswMain byDir = new AswMain();
        byDir.readDatFiles("DAT_FILES/");
        AswMain byUrl = new AswMain();
        // The URL points at the working directory, so both loaders read the same DAT_FILES and
        // must give equal D01 lists.
        byUrl.readDatFiles(new File(".").getAbsoluteFile().toURI().toURL(), "DAT_FILES",
                new ArrayList<String>(Arrays.asList(new File("DAT_FILES").list())));
        assertEquals(byDir.getListData("D01"), byUrl.getListData("D01"));
        assertFalse(byUrl.make(AswMain.Mode.Scenario).contains("＠"));
    }
}
