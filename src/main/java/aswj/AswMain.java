/*
 * Generates random text from lists of quoted phrases. .DAT files are parsed into lists and stored
 * under keys such as ＠03, which are built from the file names. make picks a random entry from its
 * Mode's list, then expands each embedded ＠ reference by recursively drawing from the named list.
 * A readDatFiles method must fill the shared DatList before make or getListData can find anything.
 */
package aswj;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;

public class AswMain {

    public enum Mode {
        Scenario, Character, Item_Monster, Quest, Encount, Dangeon, NPC, Association
    }
    /**
     * Start list key for each Mode; the full-width ＠ matches the keys that readDatFiles builds.
     */
    private static final HashMap<Mode, String> BASE_DATA;

    static {
        BASE_DATA = new HashMap<Mode, String>();
        BASE_DATA.put(Mode.Scenario, "＠00");
        BASE_DATA.put(Mode.Character, "＠01");
        BASE_DATA.put(Mode.Item_Monster, "＠02");
        BASE_DATA.put(Mode.Quest, "＠03");
        BASE_DATA.put(Mode.Encount, "＠04");
        BASE_DATA.put(Mode.Dangeon, "＠05");
        BASE_DATA.put(Mode.NPC, "＠08");
        BASE_DATA.put(Mode.Association, "＠09");
    }
    /**
     * A later file that yields the same key replaces the earlier list.
     */
    private HashMap<String, ArrayList<String>> DatList = new HashMap<String, ArrayList<String>>();
    private Random Rnd = new Random();

    public void readDatFiles(String path) throws FileNotFoundException, IOException {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // Every directory entry is read, whatever its extension; D03.DAT, for example, is stored
        // under ＠03.
        for (int i = 0; i < files.length; i++) {
            ArrayList<String> dat = readDatFile(path + "/" + files[i].getName());
            String name = files[i].getName();
            name = name.replace(".DAT", "");
            name = name.replaceFirst("D", "＠");
            DatList.put(name, dat);
        }
    }

    public void readDatFiles(URL url, String dir, ArrayList<String> files) throws FileNotFoundException, IOException {
        for (String file : files) {
            // Each name is resolved against the codebase URL as dir/name.
            ArrayList<String> dat = readDatFile(url, dir + "/" + file);
            String name = file.replace(".DAT", "");
            name = name.replaceFirst("D", "＠");
            DatList.put(name, dat);
        }
    }

    private ArrayList<String> readDatFile(InputStreamReader in) throws IOException {
        BufferedReader br = new BufferedReader(in);
        boolean started = false;
        String data = "";
        ArrayList<String> data_set = new ArrayList<String>();
        int ch;
        // Each double quote toggles started. Text outside quotes is ignored, and blank quoted
        // entries are dropped, so "ab" " " yields [ab].
        while ((ch = br.read()) != -1) {
            char c = (char) ch;
            if (c == '"') {
                started = !started;
                if (started == false) {
                    data = data.trim();
                    if (!data.isEmpty()) {
                        data_set.add(data);
                    }
                } else {
                    data = new String();
                }
            } else if (started == true) {
                data += String.valueOf(c);
            }
        }
        br.close();
        return data_set;
    }

    /**
     * datファイルを読み出します。
     * 「"」で囲われた単語を読み出して、リスト状にします。
     * 途中にある「"」は除外
     *
     * @param file 読み込むファイル名
     * @return データの内容（list型に変換）
     */
    public ArrayList<String> readDatFile(String file) throws FileNotFoundException, IOException {
        FileInputStream fin = new FileInputStream(file);
        // Files are read as SJIS here.
        InputStreamReader in = new InputStreamReader(fin, "SJIS");
        ArrayList<String> ret = readDatFile(in);
        in.close();
        fin.close();

        return ret;
    }

    public ArrayList<String> readDatFile(URL codebase, String file) throws MalformedURLException, IOException {
        URL url = new URL(codebase, file);
        InputStream fin = url.openConnection().getInputStream();
        InputStreamReader in = new InputStreamReader(fin, "SJIS");
        ArrayList<String> ret = readDatFile(in);
        in.close();
        fin.close();

        return ret;
    }

    /**
     * @param mode 生成はMode毎に行う
     */
    public String make(Mode mode) {
        String dat_name = BASE_DATA.get(mode);
        return getSentence(dat_name);
    }

    private String getSentence(String dat_name) {
        // References may use full-width digits or letters: ＠０３ becomes ＠03, while ＠ itself
        // (0xff20) lies outside the converted ranges.
        dat_name = zenkakuToHankaku(dat_name);

        ArrayList<String> dat = DatList.get(dat_name.toUpperCase());
        if (dat == null) {
            System.out.println("[DEBUG] " + dat_name);
        }
        // The list must be non-empty, since nextInt needs a positive bound.
        int size = dat.size();
        int rnd = Rnd.nextInt(size);
        String sentence = dat.get(rnd);

        // Each pass replaces the first reference (＠ plus the next two characters) with a fully
        // expanded pick. That pick contains no ＠, so the loop ends once the original references
        // are used up. quoteReplacement keeps any $ or \ in the pick literal.
        while (true) {
            int pos = sentence.indexOf("＠");
            if (pos == -1) {
                break;
            } else {
                String next = sentence.substring(pos, pos + 3);
                String ret = getSentence(next);
                sentence = sentence.replaceFirst(next, Matcher.quoteReplacement(ret));
            }
        }

        return sentence;
    }

    public String getListData(String listname) {
        String ret = "";
        
        // D03 maps to key ＠03; each entry is followed by the line separator.
        String list = listname.replaceFirst("D", "＠");
        ArrayList<String> dat = DatList.get(list);
        if (dat == null) {
            return "No Such File:" + listname;
        }
        for (String s : dat) {
            ret += s;
            ret += System.getProperty("line.separator");
        }

        return ret;
    }

    /**
     * 全角英数字を半角英数字に変換する。
     *
     * @param value 変換する文字列
     * @return 変換後の文字列
     */
    private String zenkakuToHankaku(String value) {
        StringBuilder sb = new StringBuilder(value);
        for (int i = 0; i < sb.length(); i++) {
            int c = sb.charAt(i);
            // Full-width letters and digits sit 0xfee0 above their ASCII forms: ０ (0xff10) becomes
            // 0 (0x30).
            if (0xff10 <= c && c <= 0xff19 // ０～９
                    || 0xff21 <= c && c <= 0xff3a // Ａ～Ｚ
                    || 0xff41 <= c && c <= 0xff5a) { // ａ～ｚ
                sb.setCharAt(i, (char) (c - 0xfee0));
            }

        }
        return sb.toString();
    }
}
