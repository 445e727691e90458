/*
 * Command-line entry point: it loads every data file from the DAT_FILES directory, then prints one
 * of three things. These are a randomly generated sentence for the mode chosen by the first
 * argument, the entries of one named data list, or the usage text. Loading must come first,
 * because make and getListData read only what readDatFiles stored.
 */
package aswj;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ASWJ {

    /**
     * Lookup is exact and case-sensitive, so "-s" ends in the help branch. "-L" is handled
     * separately because it takes a second argument.
     */
    static final HashMap<String, AswMain.Mode> ARG_MODE;
    static {
        ARG_MODE = new HashMap<String, AswMain.Mode>();
        ARG_MODE.put("-S", AswMain.Mode.Scenario);
        ARG_MODE.put("-C", AswMain.Mode.Character);
        ARG_MODE.put("-N", AswMain.Mode.NPC);
        ARG_MODE.put("-I", AswMain.Mode.Item_Monster);
        ARG_MODE.put("-Q", AswMain.Mode.Quest);
        ARG_MODE.put("-E", AswMain.Mode.Encount);
        ARG_MODE.put("-D", AswMain.Mode.Dangeon);
        ARG_MODE.put("-A", AswMain.Mode.Association);
    }
    
    private static void printHelp() {
        System.out.println("オプション");
        System.out.println("  -S：シナリオモード");
        System.out.println("  -C：キャラクターモード");
        System.out.println("  -N：NPC（冒険者以外）モード");
        System.out.println("  -I：名、物、怪物モード");
        System.out.println("  -Q：クエストモード");
        System.out.println("  -E：遭遇モンスターモード");
        System.out.println("  -D：ダンジョンモード");
        System.out.println("  -A：連想モード");
        System.out.println("  -L <DAT>：DAT（拡張子を除くファイル名）に指定したデータを一覧表示");
    }
    
    private static void printDataList(String[] args, AswMain Lib) {
        if (args.length < 2) {
            System.out.println("Set List Name.");
            return;
        }
        // args[1] is a data file name without its extension, e.g. "D05" for D05.DAT.
        String ret = Lib.getListData(args[1]);
        System.out.println(ret);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            AswMain Lib = new AswMain();
            String sentence = "";

            Lib.readDatFiles("DAT_FILES/");
            // With no arguments, scenario mode is the default.
            if (args.length == 0) {
                sentence = Lib.make(AswMain.Mode.Scenario);
            } else if (ARG_MODE.containsKey(args[0])) {
                sentence = Lib.make(ARG_MODE.get(args[0]));
            } else if (args[0].equals("-L")) {
                // sentence stays empty on this path, so the println below adds one blank line
                // after the list.
                printDataList(args, Lib);
            } else {
                printHelp();
                System.exit(1);
            }

            System.out.println(sentence);

            System.exit(0);
        } catch (Exception ex) {
            // After logging an exception, main ends with status 1.
            Logger.getLogger(ASWJ.class.getName()).log(Level.SEVERE, null, ex);
            System.exit(1);
        }
    }
}
