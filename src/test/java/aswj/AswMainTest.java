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
        Files.write(f.toPath(), "外\" 剣士 \"外\"  \"\n\"魔術師\" \"閉じない".getBytes(Charset.forName("SJIS")));
        assertEquals(Arrays.asList("剣士", "魔術師"), new AswMain().readDatFile(f.getPath()));
    }

    @Test
    public void urlCodebaseReadsShiftJis() throws Exception {
        AswMain byDir = new AswMain();
        byDir.readDatFiles("DAT_FILES/");
        AswMain byUrl = new AswMain();
        byUrl.readDatFiles(new File(".").getAbsoluteFile().toURI().toURL(), "DAT_FILES",
                new ArrayList<String>(Arrays.asList(new File("DAT_FILES").list())));
        assertEquals(byDir.getListData("D01"), byUrl.getListData("D01"));
        assertFalse(byUrl.make(AswMain.Mode.Scenario).contains("＠"));
    }
}
