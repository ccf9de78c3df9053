package Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// This file shows part of the class H4Util. This part holds the nested HeroSelection type and the
// static table of hero portrait lists, filled in by populateHeroPortraitListsMap.
public class H4Util {

    /**
     * Plain holder for one selectable portrait entry. The fields are public and mutable, and the
     * constructors store values without any checks.
     */
    public static class HeroSelection {

        /**
         * Leaves every field at its Java default: mCode 0, mClass 0, mName null and mIndex 0. A
         * code of 0 is also a real entry in the table (Aidan in the thief female list), so a
         * default-built instance cannot be told apart from that hero by code alone.
         */
        public HeroSelection() {
        }

        /**
         * Stores the four values as given, with no range or null checks. The table passes int
         * literals through (short) and (byte) casts because Java method calls never narrow an int
         * constant implicitly. Without the casts these calls would not compile.
         */
        public HeroSelection(short code, byte heroclass, String name, int index) {
            mCode = code;
            mClass = heroclass;
            mName = name;
            mIndex = index;
        }

        /**
         * Every listed hero has a code from 0 to 311, which fits easily in a short. The value -1
         * appears only on "Random Hero" entries, so it never collides with a real code.
         */
        public short mCode;
        /**
         * Within one class key, every male and female entry carries the same byte, from 0 for
         * knight up to 10 for barbarian. The top-level "random" entries carry -1.
         */
        public byte mClass;
        public String mName;
        /**
         * Equals the entry's position in the list that holds it, because every add in the table
         * passes the list's size at that moment.
         */
        public int mIndex;
    }
    /**
     * Two-level lookup: class name, then "male", "female" or "random", then the ordered hero list.
     * Keys are exact, case-sensitive strings, including the space in "death knight". A key that is
     * not in the table makes get return null, and so does any lookup before
     * populateHeroPortraitListsMap has run. The stored lists are ordinary ArrayLists with no copy
     * made, so adding or removing through a reference taken from this map changes the table
     * itself. Doing so also breaks the rule that mIndex matches list position.
     */
    private static final Map<String, Map<String, List<HeroSelection>>> mPortraitListsMap = new HashMap<>();

    /**
     * Builds the whole table. Every put replaces any existing value for that key, so calling this
     * again swaps in fresh map and list objects. A reference obtained before the second call still
     * points at the old objects.
     */
    private static void populateHeroPortraitListsMap() {

        // A single variable is reused for every class, and it is reassigned to a new map before
        // each class is filled.
        HashMap<String, List<HeroSelection>> classMap = new HashMap<>();

        //random
        List<HeroSelection> heroList = new ArrayList<>();
        // The literal index 0 matches what heroList.size() would give here, since each list is new
        // and empty when its single entry is added.
        heroList.add(new HeroSelection((short) -1, (byte) -1, "Random Hero", 0));
        classMap.put("male", heroList);

        // A new list is required before each put, because the map keeps a reference to the list
        // rather than a copy. If one list were reused, "male", "female" and "random" would all
        // point at the same list and show each other's entries.
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) -1, "Random Hero", 0));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) -1, "Random Hero", 0));
        classMap.put("random", heroList);

        // The top-level "random" key has the same three sub-keys as every class. Each sub-key
        // holds exactly one "Random Hero" entry with code -1 and class -1.
        mPortraitListsMap.put("random", classMap);

        //knight
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        // The argument heroList.size() is evaluated before add runs, so each entry's index is its
        // own position. Here Archimemnon gets 0, Christian 1, and so on up to Nathaniel at 16.
        // Inserting a line in the middle of a block shifts the index of every entry after it.
        // Reordering lines changes which hero sits at each index.
        heroList.add(new HeroSelection((short) 100, (byte) 0, "Archimemnon", heroList.size()));
        heroList.add(new HeroSelection((short) 104, (byte) 0, "Christian", heroList.size()));
        heroList.add(new HeroSelection((short) 106, (byte) 0, "Dallas", heroList.size()));
        heroList.add(new HeroSelection((short) 107, (byte) 0, "Dalt", heroList.size()));
        heroList.add(new HeroSelection((short) 118, (byte) 0, "Marcius", heroList.size()));
        heroList.add(new HeroSelection((short) 126, (byte) 0, "Laine", heroList.size()));
        heroList.add(new HeroSelection((short) 127, (byte) 0, "Orrin", heroList.size()));
        heroList.add(new HeroSelection((short) 128, (byte) 0, "Oyssin", heroList.size()));
        heroList.add(new HeroSelection((short) 131, (byte) 0, "Rex Mundi", heroList.size()));
        heroList.add(new HeroSelection((short) 135, (byte) 0, "Mullich", heroList.size()));
        heroList.add(new HeroSelection((short) 141, (byte) 0, "Valoryn", heroList.size()));
        heroList.add(new HeroSelection((short) 145, (byte) 0, "Zambu", heroList.size()));
        heroList.add(new HeroSelection((short) 277, (byte) 0, "Lysander", heroList.size()));
        heroList.add(new HeroSelection((short) 279, (byte) 0, "Sir Kentaine", heroList.size()));
        heroList.add(new HeroSelection((short) 280, (byte) 0, "Worton", heroList.size()));
        heroList.add(new HeroSelection((short) 289, (byte) 0, "Mardigo", heroList.size()));
        heroList.add(new HeroSelection((short) 290, (byte) 0, "Nathaniel", heroList.size()));
        // The knight male list holds 17 entries with indexes 0 to 16. The knight female list below
        // holds 13, with Equila at index 12.
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 99, (byte) 0, "Araja", heroList.size()));
        heroList.add(new HeroSelection((short) 109, (byte) 0, "Frini", heroList.size()));
        heroList.add(new HeroSelection((short) 110, (byte) 0, "Gail", heroList.size()));
        heroList.add(new HeroSelection((short) 113, (byte) 0, "Julia", heroList.size()));
        heroList.add(new HeroSelection((short) 121, (byte) 0, "Mierna", heroList.size()));
        heroList.add(new HeroSelection((short) 125, (byte) 0, "Olwa", heroList.size()));
        heroList.add(new HeroSelection((short) 134, (byte) 0, "Sigrid", heroList.size()));
        heroList.add(new HeroSelection((short) 136, (byte) 0, "Sorsha", heroList.size()));
        heroList.add(new HeroSelection((short) 137, (byte) 0, "Tamara", heroList.size()));
        heroList.add(new HeroSelection((short) 138, (byte) 0, "Thera", heroList.size()));
        heroList.add(new HeroSelection((short) 139, (byte) 0, "Tyris", heroList.size()));
        heroList.add(new HeroSelection((short) 142, (byte) 0, "Verdish", heroList.size()));
        heroList.add(new HeroSelection((short) 291, (byte) 0, "Equila", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        // Each class's "random" sub-key holds one entry with code -1 and index 0, so it has the
        // same shape as the top-level random lists.
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("knight", classMap);

        //priest
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        // The class byte is repeated on every line rather than taken from the block. Changing a
        // class's number, or moving a hero to another class, means editing that value on each
        // affected line.
        heroList.add(new HeroSelection((short) 101, (byte) 1, "Bakrus", heroList.size()));
        heroList.add(new HeroSelection((short) 102, (byte) 1, "Bloomberg", heroList.size()));
        heroList.add(new HeroSelection((short) 111, (byte) 1, "Ingham", heroList.size()));
        heroList.add(new HeroSelection((short) 112, (byte) 1, "Jerwall", heroList.size()));
        heroList.add(new HeroSelection((short) 114, (byte) 1, "Karth", heroList.size()));
        heroList.add(new HeroSelection((short) 116, (byte) 1, "Lemmar", heroList.size()));
        heroList.add(new HeroSelection((short) 120, (byte) 1, "Michael", heroList.size()));
        heroList.add(new HeroSelection((short) 124, (byte) 1, "Nevon", heroList.size()));
        heroList.add(new HeroSelection((short) 129, (byte) 1, "Pirvian", heroList.size()));
        heroList.add(new HeroSelection((short) 130, (byte) 1, "Proetho", heroList.size()));
        heroList.add(new HeroSelection((short) 132, (byte) 1, "Rion", heroList.size()));
        heroList.add(new HeroSelection((short) 143, (byte) 1, "Virgil", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 98, (byte) 1, "Adelaide", heroList.size()));
        heroList.add(new HeroSelection((short) 103, (byte) 1, "Caitlin", heroList.size()));
        heroList.add(new HeroSelection((short) 105, (byte) 1, "Corita", heroList.size()));
        heroList.add(new HeroSelection((short) 108, (byte) 1, "Dorine", heroList.size()));
        heroList.add(new HeroSelection((short) 115, (byte) 1, "Kathleen", heroList.size()));
        heroList.add(new HeroSelection((short) 117, (byte) 1, "Leslie", heroList.size()));
        heroList.add(new HeroSelection((short) 119, (byte) 1, "Maureen", heroList.size()));
        heroList.add(new HeroSelection((short) 122, (byte) 1, "Mirlanda", heroList.size()));
        heroList.add(new HeroSelection((short) 123, (byte) 1, "Nanette", heroList.size()));
        heroList.add(new HeroSelection((short) 133, (byte) 1, "Sanya", heroList.size()));
        heroList.add(new HeroSelection((short) 140, (byte) 1, "Vallia", heroList.size()));
        heroList.add(new HeroSelection((short) 144, (byte) 1, "Winifred", heroList.size()));
        heroList.add(new HeroSelection((short) 278, (byte) 1, "Desette", heroList.size()));
        heroList.add(new HeroSelection((short) 292, (byte) 1, "Isabeau", heroList.size()));
        heroList.add(new HeroSelection((short) 305, (byte) 1, "Alita", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("priest", classMap);

        //lord
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 221, (byte) 2, "Alem", heroList.size()));
        heroList.add(new HeroSelection((short) 230, (byte) 2, "Davius", heroList.size()));
        heroList.add(new HeroSelection((short) 231, (byte) 2, "Fafner", heroList.size()));
        heroList.add(new HeroSelection((short) 234, (byte) 2, "Grum", heroList.size()));
        heroList.add(new HeroSelection((short) 240, (byte) 2, "Jubal", heroList.size()));
        heroList.add(new HeroSelection((short) 243, (byte) 2, "Merrox", heroList.size()));
        heroList.add(new HeroSelection((short) 247, (byte) 2, "Nobblenot", heroList.size()));
        heroList.add(new HeroSelection((short) 248, (byte) 2, "Oaryn", heroList.size()));
        heroList.add(new HeroSelection((short) 251, (byte) 2, "Piquedram", heroList.size()));
        heroList.add(new HeroSelection((short) 260, (byte) 2, "Teddor", heroList.size()));
        heroList.add(new HeroSelection((short) 263, (byte) 2, "Ufretin", heroList.size()));
        heroList.add(new HeroSelection((short) 265, (byte) 2, "Verno", heroList.size()));
        heroList.add(new HeroSelection((short) 274, (byte) 2, "Tharj", heroList.size()));
        heroList.add(new HeroSelection((short) 295, (byte) 2, "Paulus", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 218, (byte) 2, "Annavanta", heroList.size()));
        heroList.add(new HeroSelection((short) 223, (byte) 2, "Aycora", heroList.size()));
        heroList.add(new HeroSelection((short) 228, (byte) 2, "Danika", heroList.size()));
        heroList.add(new HeroSelection((short) 232, (byte) 2, "Fynelda", heroList.size()));
        heroList.add(new HeroSelection((short) 237, (byte) 2, "Hally", heroList.size()));
        heroList.add(new HeroSelection((short) 238, (byte) 2, "Hedegraus", heroList.size()));
        heroList.add(new HeroSelection((short) 239, (byte) 2, "Iona", heroList.size()));
        heroList.add(new HeroSelection((short) 246, (byte) 2, "Neela", heroList.size()));
        heroList.add(new HeroSelection((short) 250, (byte) 2, "Petula", heroList.size()));
        heroList.add(new HeroSelection((short) 255, (byte) 2, "Rissa", heroList.size()));
        heroList.add(new HeroSelection((short) 256, (byte) 2, "Segwen", heroList.size()));
        heroList.add(new HeroSelection((short) 257, (byte) 2, "Sharah", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("lord", classMap);

        //mage
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 219, (byte) 3, "Aenain", heroList.size()));
        heroList.add(new HeroSelection((short) 222, (byte) 3, "Astral", heroList.size()));
        heroList.add(new HeroSelection((short) 224, (byte) 3, "Brendemar", heroList.size()));
        heroList.add(new HeroSelection((short) 233, (byte) 3, "Grindan", heroList.size()));
        heroList.add(new HeroSelection((short) 236, (byte) 3, "Gurvilin", heroList.size()));
        heroList.add(new HeroSelection((short) 241, (byte) 3, "Malcom", heroList.size()));
        heroList.add(new HeroSelection((short) 245, (byte) 3, "Mudgeon", heroList.size()));
        heroList.add(new HeroSelection((short) 249, (byte) 3, "Olivaster", heroList.size()));
        heroList.add(new HeroSelection((short) 252, (byte) 3, "Qubar", heroList.size()));
        heroList.add(new HeroSelection((short) 253, (byte) 3, "Raven", heroList.size()));
        heroList.add(new HeroSelection((short) 258, (byte) 3, "Solymr", heroList.size()));
        heroList.add(new HeroSelection((short) 261, (byte) 3, "Theodorus", heroList.size()));
        heroList.add(new HeroSelection((short) 273, (byte) 3, "Gavin Magnus", heroList.size()));
        heroList.add(new HeroSelection((short) 276, (byte) 3, "Pherlon", heroList.size()));
        heroList.add(new HeroSelection((short) 294, (byte) 3, "Sylas Zanj", heroList.size()));
        heroList.add(new HeroSelection((short) 302, (byte) 3, "Bohb", heroList.size()));
        heroList.add(new HeroSelection((short) 311, (byte) 3, "Mysterio the Magnificent", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 220, (byte) 3, "Aine", heroList.size()));
        heroList.add(new HeroSelection((short) 225, (byte) 3, "Brissa", heroList.size()));
        heroList.add(new HeroSelection((short) 226, (byte) 3, "Calyphona", heroList.size()));
        heroList.add(new HeroSelection((short) 227, (byte) 3, "Cyra", heroList.size()));
        heroList.add(new HeroSelection((short) 229, (byte) 3, "Daremyth", heroList.size()));
        heroList.add(new HeroSelection((short) 235, (byte) 3, "Grunkie", heroList.size()));
        heroList.add(new HeroSelection((short) 242, (byte) 3, "Melody", heroList.size()));
        heroList.add(new HeroSelection((short) 244, (byte) 3, "Minasli", heroList.size()));
        heroList.add(new HeroSelection((short) 254, (byte) 3, "Redwara", heroList.size()));
        heroList.add(new HeroSelection((short) 259, (byte) 3, "Suzieque", heroList.size()));
        heroList.add(new HeroSelection((short) 262, (byte) 3, "Tina", heroList.size()));
        heroList.add(new HeroSelection((short) 264, (byte) 3, "Urnaka", heroList.size()));
        heroList.add(new HeroSelection((short) 272, (byte) 3, "Emilia", heroList.size()));
        heroList.add(new HeroSelection((short) 275, (byte) 3, "Genevieve Seymour", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("mage", classMap);

        //death knight
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        // This class key contains a space, and lookups must use "death knight" exactly as written.
        heroList.add(new HeroSelection((short) 48, (byte) 4, "Aglion", heroList.size()));
        heroList.add(new HeroSelection((short) 51, (byte) 4, "Arkenvoss", heroList.size()));
        heroList.add(new HeroSelection((short) 54, (byte) 4, "Calh", heroList.size()));
        heroList.add(new HeroSelection((short) 63, (byte) 4, "Gargareen", heroList.size()));
        heroList.add(new HeroSelection((short) 64, (byte) 4, "Grok", heroList.size()));
        heroList.add(new HeroSelection((short) 65, (byte) 4, "Harkenraz", heroList.size()));
        heroList.add(new HeroSelection((short) 69, (byte) 4, "Jarvis", heroList.size()));
        heroList.add(new HeroSelection((short) 75, (byte) 4, "Malustar", heroList.size()));
        heroList.add(new HeroSelection((short) 78, (byte) 4, "Moander", heroList.size()));
        heroList.add(new HeroSelection((short) 80, (byte) 4, "Panur", heroList.size()));
        heroList.add(new HeroSelection((short) 87, (byte) 4, "Straker", heroList.size()));
        heroList.add(new HeroSelection((short) 93, (byte) 4, "Xerxon", heroList.size()));
        heroList.add(new HeroSelection((short) 282, (byte) 4, "Suraze", heroList.size()));
        heroList.add(new HeroSelection((short) 298, (byte) 4, "Varduum", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 56, (byte) 4, "Charna", heroList.size()));
        heroList.add(new HeroSelection((short) 58, (byte) 4, "Docata", heroList.size()));
        heroList.add(new HeroSelection((short) 62, (byte) 4, "Fiona", heroList.size()));
        heroList.add(new HeroSelection((short) 73, (byte) 4, "Luna", heroList.size()));
        heroList.add(new HeroSelection((short) 74, (byte) 4, "Yott", heroList.size()));
        heroList.add(new HeroSelection((short) 79, (byte) 4, "Oddrema", heroList.size()));
        heroList.add(new HeroSelection((short) 83, (byte) 4, "Reeva", heroList.size()));
        heroList.add(new HeroSelection((short) 86, (byte) 4, "Shriek", heroList.size()));
        heroList.add(new HeroSelection((short) 88, (byte) 4, "Tamika", heroList.size()));
        heroList.add(new HeroSelection((short) 91, (byte) 4, "Vilexica", heroList.size()));
        heroList.add(new HeroSelection((short) 92, (byte) 4, "Winsela", heroList.size()));
        heroList.add(new HeroSelection((short) 95, (byte) 4, "Rahjuu", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("death knight", classMap);

        //necromancer
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 50, (byte) 5, "Archilus", heroList.size()));
        heroList.add(new HeroSelection((short) 53, (byte) 5, "Ayden", heroList.size()));
        heroList.add(new HeroSelection((short) 59, (byte) 5, "Draezerak", heroList.size()));
        heroList.add(new HeroSelection((short) 60, (byte) 5, "Endan", heroList.size()));
        heroList.add(new HeroSelection((short) 66, (byte) 5, "Hastner", heroList.size()));
        heroList.add(new HeroSelection((short) 67, (byte) 5, "Hexx", heroList.size()));
        heroList.add(new HeroSelection((short) 71, (byte) 5, "Kurtos", heroList.size()));
        heroList.add(new HeroSelection((short) 77, (byte) 5, "Mezizto", heroList.size()));
        heroList.add(new HeroSelection((short) 81, (byte) 5, "Paskovich", heroList.size()));
        heroList.add(new HeroSelection((short) 82, (byte) 5, "Rab", heroList.size()));
        heroList.add(new HeroSelection((short) 84, (byte) 5, "Sandro", heroList.size()));
        heroList.add(new HeroSelection((short) 85, (byte) 5, "Sark", heroList.size()));
        heroList.add(new HeroSelection((short) 283, (byte) 5, "Gauldoth Half-Dead", heroList.size()));
        heroList.add(new HeroSelection((short) 284, (byte) 5, "Kalibarr", heroList.size()));
        heroList.add(new HeroSelection((short) 297, (byte) 5, "Norticus", heroList.size()));
        heroList.add(new HeroSelection((short) 308, (byte) 5, "Baron Von Tarkin", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 49, (byte) 5, "Aislinn", heroList.size()));
        heroList.add(new HeroSelection((short) 52, (byte) 5, "Ash", heroList.size()));
        heroList.add(new HeroSelection((short) 55, (byte) 5, "Castrata", heroList.size()));
        heroList.add(new HeroSelection((short) 57, (byte) 5, "Damala", heroList.size()));
        heroList.add(new HeroSelection((short) 61, (byte) 5, "Felina", heroList.size()));
        heroList.add(new HeroSelection((short) 68, (byte) 5, "Hsine", heroList.size()));
        heroList.add(new HeroSelection((short) 70, (byte) 5, "Jessika", heroList.size()));
        heroList.add(new HeroSelection((short) 72, (byte) 5, "Lamentia", heroList.size()));
        heroList.add(new HeroSelection((short) 76, (byte) 5, "Masqua", heroList.size()));
        heroList.add(new HeroSelection((short) 89, (byte) 5, "Thessa", heroList.size()));
        heroList.add(new HeroSelection((short) 90, (byte) 5, "Vidomina", heroList.size()));
        heroList.add(new HeroSelection((short) 94, (byte) 5, "Yxia", heroList.size()));
        heroList.add(new HeroSelection((short) 296, (byte) 5, "Baenefa", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("necromancer", classMap);

        //thief
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 1, (byte) 6, "Ajit", heroList.size()));
        heroList.add(new HeroSelection((short) 6, (byte) 6, "Calistar", heroList.size()));
        heroList.add(new HeroSelection((short) 8, (byte) 6, "Dace", heroList.size()));
        heroList.add(new HeroSelection((short) 12, (byte) 6, "Flaym", heroList.size()));
        heroList.add(new HeroSelection((short) 14, (byte) 6, "Gruezak", heroList.size()));
        heroList.add(new HeroSelection((short) 15, (byte) 6, "Gundross", heroList.size()));
        heroList.add(new HeroSelection((short) 16, (byte) 6, "Hafir", heroList.size()));
        heroList.add(new HeroSelection((short) 23, (byte) 6, "Kardd", heroList.size()));
        heroList.add(new HeroSelection((short) 28, (byte) 6, "Madmarik", heroList.size()));
        heroList.add(new HeroSelection((short) 32, (byte) 6, "Nazibar", heroList.size()));
        heroList.add(new HeroSelection((short) 39, (byte) 6, "Rufus", heroList.size()));
        heroList.add(new HeroSelection((short) 43, (byte) 6, "Runagark", heroList.size()));
        heroList.add(new HeroSelection((short) 268, (byte) 6, "Pete Girly", heroList.size()));
        heroList.add(new HeroSelection((short) 285, (byte) 6, "Captain Swift", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 0, (byte) 6, "Aidan", heroList.size()));
        heroList.add(new HeroSelection((short) 4, (byte) 6, "Andria", heroList.size()));
        heroList.add(new HeroSelection((short) 11, (byte) 6, "Flaren", heroList.size()));
        heroList.add(new HeroSelection((short) 13, (byte) 6, "Gretchin", heroList.size()));
        heroList.add(new HeroSelection((short) 18, (byte) 6, "Hoogula", heroList.size()));
        heroList.add(new HeroSelection((short) 21, (byte) 6, "Jael", heroList.size()));
        heroList.add(new HeroSelection((short) 25, (byte) 6, "Kineta", heroList.size()));
        heroList.add(new HeroSelection((short) 26, (byte) 6, "Lorelei", heroList.size()));
        heroList.add(new HeroSelection((short) 35, (byte) 6, "Octavia", heroList.size()));
        heroList.add(new HeroSelection((short) 41, (byte) 6, "Sizz", heroList.size()));
        heroList.add(new HeroSelection((short) 42, (byte) 6, "Tacitia", heroList.size()));
        heroList.add(new HeroSelection((short) 44, (byte) 6, "Valynne", heroList.size()));
        heroList.add(new HeroSelection((short) 266, (byte) 6, "Tawni Balfour", heroList.size()));
        heroList.add(new HeroSelection((short) 300, (byte) 6, "Erica Fade", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("thief", classMap);

        //sorcerer
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 2, (byte) 7, "Ajwar", heroList.size()));
        heroList.add(new HeroSelection((short) 7, (byte) 7, "Charzir", heroList.size()));
        heroList.add(new HeroSelection((short) 9, (byte) 7, "Darkstorm", heroList.size()));
        heroList.add(new HeroSelection((short) 10, (byte) 7, "Uvodd", heroList.size()));
        heroList.add(new HeroSelection((short) 19, (byte) 7, "Iboz", heroList.size()));
        heroList.add(new HeroSelection((short) 22, (byte) 7, "Jeddite", heroList.size()));
        heroList.add(new HeroSelection((short) 24, (byte) 7, "Kaspar", heroList.size()));
        heroList.add(new HeroSelection((short) 27, (byte) 7, "Maddox", heroList.size()));
        heroList.add(new HeroSelection((short) 29, (byte) 7, "Mastero", heroList.size()));
        heroList.add(new HeroSelection((short) 34, (byte) 7, "Norzok", heroList.size()));
        heroList.add(new HeroSelection((short) 38, (byte) 7, "Ritzil", heroList.size()));
        heroList.add(new HeroSelection((short) 45, (byte) 7, "Xyron", heroList.size()));
        heroList.add(new HeroSelection((short) 299, (byte) 7, "Scorage", heroList.size()));
        heroList.add(new HeroSelection((short) 304, (byte) 7, "Kozuss", heroList.size()));
        heroList.add(new HeroSelection((short) 307, (byte) 7, "Spazz Maticus", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 2, (byte) 7, "Aathea", heroList.size()));
        heroList.add(new HeroSelection((short) 5, (byte) 7, "Atella", heroList.size()));
        heroList.add(new HeroSelection((short) 17, (byte) 7, "Helice", heroList.size()));
        heroList.add(new HeroSelection((short) 20, (byte) 7, "Isa", heroList.size()));
        heroList.add(new HeroSelection((short) 30, (byte) 7, "Mayweda", heroList.size()));
        heroList.add(new HeroSelection((short) 31, (byte) 7, "Mered", heroList.size()));
        heroList.add(new HeroSelection((short) 33, (byte) 7, "Nefafareen", heroList.size()));
        heroList.add(new HeroSelection((short) 36, (byte) 7, "Pythia", heroList.size()));
        heroList.add(new HeroSelection((short) 37, (byte) 7, "Raona", heroList.size()));
        heroList.add(new HeroSelection((short) 40, (byte) 7, "Sephinroth", heroList.size()));
        heroList.add(new HeroSelection((short) 46, (byte) 7, "Yorpix", heroList.size()));
        heroList.add(new HeroSelection((short) 47, (byte) 7, "Yoru", heroList.size()));
        heroList.add(new HeroSelection((short) 267, (byte) 7, "Cyrca", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("sorcerer", classMap);

        //archer
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 172, (byte) 8, "Anium", heroList.size()));
        heroList.add(new HeroSelection((short) 175, (byte) 8, "Blackdog", heroList.size()));
        heroList.add(new HeroSelection((short) 178, (byte) 8, "Callis", heroList.size()));
        heroList.add(new HeroSelection((short) 184, (byte) 8, "Erensar", heroList.size()));
        heroList.add(new HeroSelection((short) 186, (byte) 8, "Fahtrim", heroList.size()));
        heroList.add(new HeroSelection((short) 188, (byte) 8, "Gillion", heroList.size()));
        heroList.add(new HeroSelection((short) 191, (byte) 8, "Ignatius", heroList.size()));
        heroList.add(new HeroSelection((short) 194, (byte) 8, "Ivor", heroList.size()));
        heroList.add(new HeroSelection((short) 198, (byte) 8, "Kyrre", heroList.size()));
        heroList.add(new HeroSelection((short) 204, (byte) 8, "Merlith", heroList.size()));
        heroList.add(new HeroSelection((short) 209, (byte) 8, "Ryland", heroList.size()));
        heroList.add(new HeroSelection((short) 213, (byte) 8, "Theritos", heroList.size()));
        heroList.add(new HeroSelection((short) 270, (byte) 8, "Gramin", heroList.size()));
        heroList.add(new HeroSelection((short) 271, (byte) 8, "Lord Harke", heroList.size()));
        heroList.add(new HeroSelection((short) 310, (byte) 8, "Erutan Revol", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 174, (byte) 8, "Aathea", heroList.size()));
        heroList.add(new HeroSelection((short) 183, (byte) 8, "Enathrae", heroList.size()));
        heroList.add(new HeroSelection((short) 190, (byte) 8, "Gwedmyr", heroList.size()));
        heroList.add(new HeroSelection((short) 192, (byte) 8, "Ilia", heroList.size()));
        heroList.add(new HeroSelection((short) 195, (byte) 8, "Jenova", heroList.size()));
        heroList.add(new HeroSelection((short) 197, (byte) 8, "Kamiana", heroList.size()));
        heroList.add(new HeroSelection((short) 200, (byte) 8, "Lindette", heroList.size()));
        heroList.add(new HeroSelection((short) 203, (byte) 8, "Mephala", heroList.size()));
        heroList.add(new HeroSelection((short) 205, (byte) 8, "Neska", heroList.size()));
        heroList.add(new HeroSelection((short) 207, (byte) 8, "Pyral", heroList.size()));
        heroList.add(new HeroSelection((short) 212, (byte) 8, "Shyn", heroList.size()));
        heroList.add(new HeroSelection((short) 215, (byte) 8, "Trinni", heroList.size()));
        heroList.add(new HeroSelection((short) 286, (byte) 8, "Snowjay", heroList.size()));
        heroList.add(new HeroSelection((short) 301, (byte) 8, "Shaera", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("archer", classMap);

        //druid
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 170, (byte) 9, "Aeris", heroList.size()));
        heroList.add(new HeroSelection((short) 176, (byte) 9, "Braebar", heroList.size()));
        heroList.add(new HeroSelection((short) 177, (byte) 9, "Brook", heroList.size()));
        heroList.add(new HeroSelection((short) 179, (byte) 9, "Coronius", heroList.size()));
        heroList.add(new HeroSelection((short) 180, (byte) 9, "Derden", heroList.size()));
        heroList.add(new HeroSelection((short) 182, (byte) 9, "Elleshar", heroList.size()));
        heroList.add(new HeroSelection((short) 185, (byte) 9, "Farnivon", heroList.size()));
        heroList.add(new HeroSelection((short) 189, (byte) 9, "Gue", heroList.size()));
        heroList.add(new HeroSelection((short) 193, (byte) 9, "Iscandel", heroList.size()));
        heroList.add(new HeroSelection((short) 196, (byte) 9, "Kaliki", heroList.size()));
        heroList.add(new HeroSelection((short) 201, (byte) 9, "Lowell", heroList.size()));
        heroList.add(new HeroSelection((short) 217, (byte) 9, "Yesterfox", heroList.size()));
        heroList.add(new HeroSelection((short) 269, (byte) 9, "Elwin", heroList.size()));
        heroList.add(new HeroSelection((short) 293, (byte) 9, "Gathran", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        // Regina gets index 0 even though its code, 208, is higher than the codes on the lines
        // below it. The index follows list position only and has no relation to code order.
        heroList.add(new HeroSelection((short) 208, (byte) 9, "Regina", heroList.size()));
        heroList.add(new HeroSelection((short) 171, (byte) 9, "Aleta", heroList.size()));
        heroList.add(new HeroSelection((short) 173, (byte) 9, "Arebell", heroList.size()));
        heroList.add(new HeroSelection((short) 181, (byte) 9, "Eleece", heroList.size()));
        heroList.add(new HeroSelection((short) 187, (byte) 9, "Gem", heroList.size()));
        heroList.add(new HeroSelection((short) 199, (byte) 9, "Labetha", heroList.size()));
        heroList.add(new HeroSelection((short) 202, (byte) 9, "Melodia", heroList.size()));
        heroList.add(new HeroSelection((short) 206, (byte) 9, "Oris", heroList.size()));
        heroList.add(new HeroSelection((short) 210, (byte) 9, "Saleena", heroList.size()));
        heroList.add(new HeroSelection((short) 211, (byte) 9, "Sannah", heroList.size()));
        heroList.add(new HeroSelection((short) 214, (byte) 9, "Tonwen", heroList.size()));
        heroList.add(new HeroSelection((short) 216, (byte) 9, "Vianne", heroList.size()));
        heroList.add(new HeroSelection((short) 303, (byte) 9, "Agraynel", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("druid", classMap);

        //barbarian
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 147, (byte) 10, "Bofmog", heroList.size()));
        heroList.add(new HeroSelection((short) 148, (byte) 10, "Bron", heroList.size()));
        heroList.add(new HeroSelection((short) 150, (byte) 10, "Crag Hack", heroList.size()));
        heroList.add(new HeroSelection((short) 151, (byte) 10, "Dogwoggle", heroList.size()));
        heroList.add(new HeroSelection((short) 153, (byte) 10, "Hagnar", heroList.size()));
        heroList.add(new HeroSelection((short) 155, (byte) 10, "Khorrun", heroList.size()));
        heroList.add(new HeroSelection((short) 156, (byte) 10, "Krellion", heroList.size()));
        heroList.add(new HeroSelection((short) 158, (byte) 10, "Wolfric", heroList.size()));
        heroList.add(new HeroSelection((short) 163, (byte) 10, "Tazar", heroList.size()));
        heroList.add(new HeroSelection((short) 165, (byte) 10, "Trome", heroList.size()));
        heroList.add(new HeroSelection((short) 167, (byte) 10, "Wegg", heroList.size()));
        heroList.add(new HeroSelection((short) 168, (byte) 10, "Yog", heroList.size()));
        heroList.add(new HeroSelection((short) 281, (byte) 10, "Waerjak", heroList.size()));
        heroList.add(new HeroSelection((short) 288, (byte) 10, "Ferret", heroList.size()));
        // This name also appears at index 3 with code 151, so names are not unique within a list.
        // Here this entry has index 14 and code 306. Only mIndex or mCode tells the two entries
        // apart.
        heroList.add(new HeroSelection((short) 306, (byte) 10, "Dogwoggle", heroList.size()));
        heroList.add(new HeroSelection((short) 309, (byte) 10, "Mongo", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 146, (byte) 10, "Abegga", heroList.size()));
        heroList.add(new HeroSelection((short) 149, (byte) 10, "Colwa", heroList.size()));
        heroList.add(new HeroSelection((short) 152, (byte) 10, "Drenka", heroList.size()));
        heroList.add(new HeroSelection((short) 154, (byte) 10, "Jadne", heroList.size()));
        heroList.add(new HeroSelection((short) 157, (byte) 10, "Lanya", heroList.size()));
        heroList.add(new HeroSelection((short) 159, (byte) 10, "Nef", heroList.size()));
        heroList.add(new HeroSelection((short) 160, (byte) 10, "Oroon", heroList.size()));
        heroList.add(new HeroSelection((short) 161, (byte) 10, "Ranella", heroList.size()));
        heroList.add(new HeroSelection((short) 162, (byte) 10, "Shiva", heroList.size()));
        heroList.add(new HeroSelection((short) 164, (byte) 10, "Toadeater", heroList.size()));
        heroList.add(new HeroSelection((short) 166, (byte) 10, "Vix", heroList.size()));
        heroList.add(new HeroSelection((short) 169, (byte) 10, "Yutena", heroList.size()));
        heroList.add(new HeroSelection((short) 287, (byte) 10, "Kel", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        // After this final put the table holds twelve top-level keys: "random" and eleven classes.
        // Each key maps to exactly "male", "female" and "random".
        mPortraitListsMap.put("barbarian", classMap);
    }
}
