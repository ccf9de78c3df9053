package Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a fixed table from hero portrait ids to display names. The map is static, so every caller
 * in the process shares the same contents.
 */
public class H4Util {
    /**
     * Keys are boxed Short values, so a lookup must pass a short or a Short. An int argument such
     * as get(100) boxes to Integer, which never equals a Short key, so it returns null even though
     * (short) 100 is present. After one run of the filler below the map holds 311 entries. Running
     * it again re-puts the same pairs, so the size stays 311.
     */
    private static final Map<Short, String> mHeroPortraitMap = new HashMap<>();

    // Fills the lookup table from hero portrait ids to hero names.
    private static void populateHeroPortraitMap() {
        // This is the only negative key. An id read as the 16-bit value 0xFFFF matches it only
        // after a cast to short: (short) 0xFFFF is -1, but the int 65535 is a different key.
        mHeroPortraitMap.put((short) -1, "Random Hero");
        // Ids above 0x7f still fit without wrapping, because a short holds up to 0x7fff. For
        // example, (short) 0x115 is 277. No key is put twice in this method, so the order of the
        // puts never changes the result. A repeated key would silently replace the earlier name,
        // since HashMap.put overwrites.
        mHeroPortraitMap.put((short) 0x64, "Archimemnon");
        mHeroPortraitMap.put((short) 0x68, "Christian");
        mHeroPortraitMap.put((short) 0x6a, "Dallas");
        mHeroPortraitMap.put((short) 0x6b, "Dalt");
        mHeroPortraitMap.put((short) 0x76, "Marcius");
        mHeroPortraitMap.put((short) 0x7e, "Laine");
        mHeroPortraitMap.put((short) 0x7f, "Orrin");
        mHeroPortraitMap.put((short) 0x80, "Oyssin");
        mHeroPortraitMap.put((short) 0x83, "Rex Mundi");
        mHeroPortraitMap.put((short) 0x87, "Mullich");
        mHeroPortraitMap.put((short) 0x8d, "Valoryn");
        mHeroPortraitMap.put((short) 0x91, "Zambu");
        mHeroPortraitMap.put((short) 0x115, "Lysander");
        mHeroPortraitMap.put((short) 0x117, "Sir Kentaine");
        mHeroPortraitMap.put((short) 0x118, "Worton");
        mHeroPortraitMap.put((short) 0x121, "Mardigo");
        mHeroPortraitMap.put((short) 0x122, "Nathaniel");

        mHeroPortraitMap.put((short) 0x63, "Araja");
        mHeroPortraitMap.put((short) 0x6d, "Frini");
        mHeroPortraitMap.put((short) 0x6e, "Gail");
        mHeroPortraitMap.put((short) 0x71, "Julia");
        mHeroPortraitMap.put((short) 0x79, "Mierna");
        mHeroPortraitMap.put((short) 0x7d, "Olwa");
        mHeroPortraitMap.put((short) 0x86, "Sigrid");
        mHeroPortraitMap.put((short) 0x88, "Sorsha");
        mHeroPortraitMap.put((short) 0x89, "Tamara");
        mHeroPortraitMap.put((short) 0x8a, "Thera");
        mHeroPortraitMap.put((short) 0x8b, "Tyris");
        mHeroPortraitMap.put((short) 0x8e, "Verdish");
        mHeroPortraitMap.put((short) 0x123, "Equila");

        mHeroPortraitMap.put((short) 0x65, "Bakrus");
        mHeroPortraitMap.put((short) 0x66, "Bloomberg");
        mHeroPortraitMap.put((short) 0x6f, "Ingham");
        mHeroPortraitMap.put((short) 0x70, "Jerwall");
        mHeroPortraitMap.put((short) 0x72, "Karth");
        mHeroPortraitMap.put((short) 0x74, "Lemmar");
        mHeroPortraitMap.put((short) 0x78, "Michael");
        mHeroPortraitMap.put((short) 0x7c, "Nevon");
        mHeroPortraitMap.put((short) 0x81, "Pirvian");
        mHeroPortraitMap.put((short) 0x82, "Proetho");
        mHeroPortraitMap.put((short) 0x84, "Rion");
        mHeroPortraitMap.put((short) 0x8f, "Virgil");

        // Nothing is put for 0x60 or 0x61. Those two ids fall between this range, which starts at
        // 0x62, and the block that ends at 0x5f, so get returns null for them.
        mHeroPortraitMap.put((short) 0x62, "Adelaide");
        mHeroPortraitMap.put((short) 0x67, "Caitlin");
        mHeroPortraitMap.put((short) 0x69, "Corita");
        mHeroPortraitMap.put((short) 0x6c, "Dorine");
        mHeroPortraitMap.put((short) 0x73, "Kathleen");
        mHeroPortraitMap.put((short) 0x75, "Leslie");
        mHeroPortraitMap.put((short) 0x77, "Maureen");
        mHeroPortraitMap.put((short) 0x7a, "Mirlanda");
        mHeroPortraitMap.put((short) 0x7b, "Nanette");
        mHeroPortraitMap.put((short) 0x85, "Sanya");
        mHeroPortraitMap.put((short) 0x8c, "Vallia");
        mHeroPortraitMap.put((short) 0x90, "Winifred");
        mHeroPortraitMap.put((short) 0x116, "Desette");
        mHeroPortraitMap.put((short) 0x124, "Isabeau");
        mHeroPortraitMap.put((short) 0x131, "Alita");

        mHeroPortraitMap.put((short) 0xdd, "Alem");
        mHeroPortraitMap.put((short) 0xe6, "Davius");
        mHeroPortraitMap.put((short) 0xe7, "Fafner");
        mHeroPortraitMap.put((short) 0xea, "Grum");
        mHeroPortraitMap.put((short) 0xf0, "Jubal");
        mHeroPortraitMap.put((short) 0xf3, "Merrox");
        mHeroPortraitMap.put((short) 0xf7, "Nobblenot");
        mHeroPortraitMap.put((short) 0xf8, "Oaryn");
        mHeroPortraitMap.put((short) 0xfb, "Piquedram");
        mHeroPortraitMap.put((short) 0x104, "Teddor");
        mHeroPortraitMap.put((short) 0x107, "Ufretin");
        mHeroPortraitMap.put((short) 0x109, "Verno");
        mHeroPortraitMap.put((short) 0x112, "Tharj");
        mHeroPortraitMap.put((short) 0x127, "Paulus");

        mHeroPortraitMap.put((short) 0xda, "Annavanta");
        mHeroPortraitMap.put((short) 0xdf, "Aycora");
        mHeroPortraitMap.put((short) 0xe4, "Danika");
        mHeroPortraitMap.put((short) 0xe8, "Fynelda");
        mHeroPortraitMap.put((short) 0xed, "Hally");
        mHeroPortraitMap.put((short) 0xee, "Hedegraus");
        mHeroPortraitMap.put((short) 0xef, "Iona");
        mHeroPortraitMap.put((short) 0xf6, "Neela");
        mHeroPortraitMap.put((short) 0xfa, "Petula");
        mHeroPortraitMap.put((short) 0xff, "Rissa");
        mHeroPortraitMap.put((short) 0x100, "Segwen");
        mHeroPortraitMap.put((short) 0x101, "Sharah");

        mHeroPortraitMap.put((short) 0xdb, "Aenain");
        mHeroPortraitMap.put((short) 0xde, "Astral");
        mHeroPortraitMap.put((short) 0xe0, "Brendemar");
        mHeroPortraitMap.put((short) 0xe9, "Grindan");
        mHeroPortraitMap.put((short) 0xec, "Gurvilin");
        mHeroPortraitMap.put((short) 0xf1, "Malcom");
        mHeroPortraitMap.put((short) 0xf5, "Mudgeon");
        mHeroPortraitMap.put((short) 0xf9, "Olivaster");
        mHeroPortraitMap.put((short) 0xfc, "Qubar");
        mHeroPortraitMap.put((short) 0xfd, "Raven");
        mHeroPortraitMap.put((short) 0x102, "Solymr");
        mHeroPortraitMap.put((short) 0x105, "Theodorus");
        mHeroPortraitMap.put((short) 0x111, "Gavin Magnus");
        mHeroPortraitMap.put((short) 0x114, "Pherlon");
        mHeroPortraitMap.put((short) 0x126, "Sylas Zanj");
        mHeroPortraitMap.put((short) 0x12e, "Bohb");
        mHeroPortraitMap.put((short) 0x137, "Mysterio the Magnificent");

        mHeroPortraitMap.put((short) 0xdc, "Aine");
        mHeroPortraitMap.put((short) 0xe1, "Brissa");
        mHeroPortraitMap.put((short) 0xe2, "Calyphona");
        mHeroPortraitMap.put((short) 0xe3, "Cyra");
        mHeroPortraitMap.put((short) 0xe5, "Daremyth");
        mHeroPortraitMap.put((short) 0xeb, "Grunkie");
        mHeroPortraitMap.put((short) 0xf2, "Melody");
        mHeroPortraitMap.put((short) 0xf4, "Minasli");
        mHeroPortraitMap.put((short) 0xfe, "Redwara");
        mHeroPortraitMap.put((short) 0x103, "Suzieque");
        mHeroPortraitMap.put((short) 0x106, "Tina");
        mHeroPortraitMap.put((short) 0x108, "Urnaka");
        mHeroPortraitMap.put((short) 0x110, "Emilia");
        mHeroPortraitMap.put((short) 0x113, "Genevieve Seymour");

        // This block and the three after it together cover every id from 0x30 to 0x5f.
        mHeroPortraitMap.put((short) 0x30, "Aglion");
        mHeroPortraitMap.put((short) 0x33, "Arkenvoss");
        mHeroPortraitMap.put((short) 0x36, "Calh");
        mHeroPortraitMap.put((short) 0x3f, "Gargareen");
        mHeroPortraitMap.put((short) 0x40, "Grok");
        mHeroPortraitMap.put((short) 0x41, "Harkenraz");
        mHeroPortraitMap.put((short) 0x45, "Jarvis");
        mHeroPortraitMap.put((short) 0x4b, "Malustar");
        mHeroPortraitMap.put((short) 0x4e, "Moander");
        mHeroPortraitMap.put((short) 0x50, "Panur");
        mHeroPortraitMap.put((short) 0x57, "Straker");
        mHeroPortraitMap.put((short) 0x5d, "Xerxon");
        mHeroPortraitMap.put((short) 0x11a, "Suraze");
        mHeroPortraitMap.put((short) 0x12a, "Varduum");

        mHeroPortraitMap.put((short) 0x38, "Charna");
        mHeroPortraitMap.put((short) 0x3a, "Docata");
        mHeroPortraitMap.put((short) 0x3e, "Fiona");
        mHeroPortraitMap.put((short) 0x49, "Luna");
        mHeroPortraitMap.put((short) 0x4a, "Yott");
        mHeroPortraitMap.put((short) 0x4f, "Oddrema");
        mHeroPortraitMap.put((short) 0x53, "Reeva");
        mHeroPortraitMap.put((short) 0x56, "Shriek");
        mHeroPortraitMap.put((short) 0x58, "Tamika");
        mHeroPortraitMap.put((short) 0x5b, "Vilexica");
        mHeroPortraitMap.put((short) 0x5c, "Winsela");
        mHeroPortraitMap.put((short) 0x5f, "Rahjuu");

        mHeroPortraitMap.put((short) 0x32, "Archilus");
        mHeroPortraitMap.put((short) 0x35, "Ayden");
        mHeroPortraitMap.put((short) 0x3b, "Draezerak");
        mHeroPortraitMap.put((short) 0x3c, "Endan");
        mHeroPortraitMap.put((short) 0x42, "Hastner");
        mHeroPortraitMap.put((short) 0x43, "Hexx");
        mHeroPortraitMap.put((short) 0x47, "Kurtos");
        mHeroPortraitMap.put((short) 0x4d, "Mezizto");
        mHeroPortraitMap.put((short) 0x51, "Paskovich");
        mHeroPortraitMap.put((short) 0x52, "Rab");
        mHeroPortraitMap.put((short) 0x54, "Sandro");
        mHeroPortraitMap.put((short) 0x55, "Sark");
        mHeroPortraitMap.put((short) 0x11b, "Gauldoth Half-Dead");
        mHeroPortraitMap.put((short) 0x11c, "Kalibarr");
        mHeroPortraitMap.put((short) 0x129, "Norticus");
        mHeroPortraitMap.put((short) 0x134, "Baron Von Tarkin");

        mHeroPortraitMap.put((short) 0x31, "Aislinn");
        mHeroPortraitMap.put((short) 0x34, "Ash");
        mHeroPortraitMap.put((short) 0x37, "Castrata");
        mHeroPortraitMap.put((short) 0x39, "Damala");
        mHeroPortraitMap.put((short) 0x3d, "Felina");
        mHeroPortraitMap.put((short) 0x44, "Hsine");
        mHeroPortraitMap.put((short) 0x46, "Jessika");
        mHeroPortraitMap.put((short) 0x48, "Lamentia");
        mHeroPortraitMap.put((short) 0x4c, "Masqua");
        mHeroPortraitMap.put((short) 0x59, "Thessa");
        mHeroPortraitMap.put((short) 0x5a, "Vidomina");
        mHeroPortraitMap.put((short) 0x5e, "Yxia");
        mHeroPortraitMap.put((short) 0x128, "Baenefa");

        // The four-digit spelling changes nothing: 0x0001 is the same key as 0x1. This run covers
        // every id from 0x00 to 0x2f.
        mHeroPortraitMap.put((short) 0x0001, "Ajit");
        mHeroPortraitMap.put((short) 0x0006, "Calistar");
        mHeroPortraitMap.put((short) 0x0008, "Dace");
        mHeroPortraitMap.put((short) 0x000c, "Flaym");
        mHeroPortraitMap.put((short) 0x000e, "Gruezak");
        mHeroPortraitMap.put((short) 0x000f, "Gundross");
        mHeroPortraitMap.put((short) 0x0010, "Hafir");
        mHeroPortraitMap.put((short) 0x0017, "Kardd");
        mHeroPortraitMap.put((short) 0x001c, "Madmarik");
        mHeroPortraitMap.put((short) 0x0020, "Nazibar");
        mHeroPortraitMap.put((short) 0x0027, "Rufus");
        mHeroPortraitMap.put((short) 0x002b, "Runagark");
        // Ids from 0x10a to 0x137 are spread across the blocks instead of being kept together.
        // Each one is still put exactly once, and together they fill that range with no gap. Any
        // id above 0x137 has no entry and returns null.
        mHeroPortraitMap.put((short) 0x10c, "Pete Girly");
        mHeroPortraitMap.put((short) 0x11d, "Captain Swift");
        mHeroPortraitMap.put((short) 0x0000, "Aidan");
        mHeroPortraitMap.put((short) 0x0004, "Andria");
        mHeroPortraitMap.put((short) 0x000b, "Flaren");
        mHeroPortraitMap.put((short) 0x000d, "Gretchin");
        mHeroPortraitMap.put((short) 0x0012, "Hoogula");
        mHeroPortraitMap.put((short) 0x0015, "Jael");
        mHeroPortraitMap.put((short) 0x0019, "Kineta");
        mHeroPortraitMap.put((short) 0x001a, "Lorelei");
        mHeroPortraitMap.put((short) 0x0023, "Octavia");
        mHeroPortraitMap.put((short) 0x0029, "Sizz");
        mHeroPortraitMap.put((short) 0x002a, "Tacitia");
        mHeroPortraitMap.put((short) 0x002c, "Valynne");
        mHeroPortraitMap.put((short) 0x10a, "Tawni Balfour");
        mHeroPortraitMap.put((short) 0x12c, "Erica Fade");
        mHeroPortraitMap.put((short) 0x0002, "Ajwar");
        mHeroPortraitMap.put((short) 0x0007, "Charzir");
        mHeroPortraitMap.put((short) 0x0009, "Darkstorm");
        mHeroPortraitMap.put((short) 0x000a, "Uvodd");
        mHeroPortraitMap.put((short) 0x0013, "Iboz");
        mHeroPortraitMap.put((short) 0x0016, "Jeddite");
        mHeroPortraitMap.put((short) 0x0018, "Kaspar");
        mHeroPortraitMap.put((short) 0x001b, "Maddox");
        mHeroPortraitMap.put((short) 0x001d, "Mastero");
        mHeroPortraitMap.put((short) 0x0022, "Norzok");
        mHeroPortraitMap.put((short) 0x0026, "Ritzil");
        mHeroPortraitMap.put((short) 0x002d, "Xyron");
        mHeroPortraitMap.put((short) 0x012b, "Scorage");
        mHeroPortraitMap.put((short) 0x0130, "Kozuss");
        mHeroPortraitMap.put((short) 0x0133, "Spazz Maticus");
        mHeroPortraitMap.put((short) 0x0003, "Aathea");
        mHeroPortraitMap.put((short) 0x0005, "Atella");
        mHeroPortraitMap.put((short) 0x0011, "Helice");
        mHeroPortraitMap.put((short) 0x0014, "Isa");
        mHeroPortraitMap.put((short) 0x001e, "Mayweda");
        mHeroPortraitMap.put((short) 0x001f, "Mered");
        mHeroPortraitMap.put((short) 0x0021, "Nefafareen");
        mHeroPortraitMap.put((short) 0x0024, "Pythia");
        mHeroPortraitMap.put((short) 0x0025, "Raona");
        mHeroPortraitMap.put((short) 0x0028, "Sephinroth");
        mHeroPortraitMap.put((short) 0x002e, "Yorpix");
        mHeroPortraitMap.put((short) 0x002f, "Yoru");
        mHeroPortraitMap.put((short) 0x10b, "Cyrca");

        mHeroPortraitMap.put((short) 0xac, "Anium");
        mHeroPortraitMap.put((short) 0xaf, "Blackdog");
        mHeroPortraitMap.put((short) 0xb2, "Callis");
        mHeroPortraitMap.put((short) 0xb8, "Erensar");
        mHeroPortraitMap.put((short) 0xba, "Fahtrim");
        mHeroPortraitMap.put((short) 0xbc, "Gillion");
        mHeroPortraitMap.put((short) 0xbf, "Ignatius");
        mHeroPortraitMap.put((short) 0xc2, "Ivor");
        mHeroPortraitMap.put((short) 0xc6, "Kyrre");
        mHeroPortraitMap.put((short) 0xcc, "Merlith");
        mHeroPortraitMap.put((short) 0xd1, "Ryland");
        mHeroPortraitMap.put((short) 0xd5, "Theritos");
        mHeroPortraitMap.put((short) 0x10e, "Gramin");
        mHeroPortraitMap.put((short) 0x10f, "Lord Harke");
        mHeroPortraitMap.put((short) 0x136, "Erutan Revol");

        mHeroPortraitMap.put((short) 0xae, "Avanine");
        mHeroPortraitMap.put((short) 0xb7, "Enathrae");
        mHeroPortraitMap.put((short) 0xbe, "Gwedmyr");
        mHeroPortraitMap.put((short) 0xc0, "Ilia");
        mHeroPortraitMap.put((short) 0xc3, "Jenova");
        mHeroPortraitMap.put((short) 0xc5, "Kamiana");
        mHeroPortraitMap.put((short) 0xc8, "Lindette");
        mHeroPortraitMap.put((short) 0xcb, "Mephala");
        mHeroPortraitMap.put((short) 0xcd, "Neska");
        mHeroPortraitMap.put((short) 0xcf, "Pyral");
        mHeroPortraitMap.put((short) 0xd4, "Shyn");
        mHeroPortraitMap.put((short) 0xd7, "Trinni");
        mHeroPortraitMap.put((short) 0x11e, "Snowjay");
        mHeroPortraitMap.put((short) 0x12d, "Shaera");

        mHeroPortraitMap.put((short) 0xaa, "Aeris");
        mHeroPortraitMap.put((short) 0xb0, "Braebar");
        mHeroPortraitMap.put((short) 0xb1, "Brook");
        mHeroPortraitMap.put((short) 0xb3, "Coronius");
        mHeroPortraitMap.put((short) 0xb4, "Derden");
        mHeroPortraitMap.put((short) 0xb6, "Elleshar");
        mHeroPortraitMap.put((short) 0xb9, "Farnivon");
        mHeroPortraitMap.put((short) 0xbd, "Gue");
        mHeroPortraitMap.put((short) 0xc1, "Iscandel");
        mHeroPortraitMap.put((short) 0xc4, "Kaliki");
        mHeroPortraitMap.put((short) 0xc9, "Lowell");
        mHeroPortraitMap.put((short) 0xd9, "Yesterfox");
        mHeroPortraitMap.put((short) 0x10d, "Elwin");
        mHeroPortraitMap.put((short) 0x125, "Gathran");

        // 0xd0 stands apart from the others. With the eleven ids below it, it completes the 0xaa
        // to 0xd9 block.
        mHeroPortraitMap.put((short) 0xd0, "Regina");

        mHeroPortraitMap.put((short) 0xab, "Aleta");
        mHeroPortraitMap.put((short) 0xad, "Arebell");
        mHeroPortraitMap.put((short) 0xb5, "Eleece");
        mHeroPortraitMap.put((short) 0xbb, "Gem");
        mHeroPortraitMap.put((short) 0xc7, "Labetha");
        mHeroPortraitMap.put((short) 0xca, "Melodia");
        mHeroPortraitMap.put((short) 0xce, "Oris");
        mHeroPortraitMap.put((short) 0xd2, "Saleena");
        mHeroPortraitMap.put((short) 0xd3, "Sannah");
        mHeroPortraitMap.put((short) 0xd6, "Tonwen");
        mHeroPortraitMap.put((short) 0xd8, "Vianne");
        mHeroPortraitMap.put((short) 0x12f, "Agraynel");

        //Multiple entries for Dogwoggle
        mHeroPortraitMap.put((short) 0x93, "Bofmog");
        mHeroPortraitMap.put((short) 0x94, "Bron");
        mHeroPortraitMap.put((short) 0x96, "Crag Hack");
        // This is the same name as key 0x132 below. Because names aren't unique, inverting this
        // map into a name-to-id map would keep only one of the two ids.
        mHeroPortraitMap.put((short) 0x97, "Dogwoggle");
        mHeroPortraitMap.put((short) 0x99, "Hagnar");
        mHeroPortraitMap.put((short) 0x9b, "Khorrun");
        mHeroPortraitMap.put((short) 0x9c, "Krellion");
        mHeroPortraitMap.put((short) 0x9e, "Wolfric");
        mHeroPortraitMap.put((short) 0xa3, "Tazar");
        mHeroPortraitMap.put((short) 0xa5, "Trome");
        mHeroPortraitMap.put((short) 0xa7, "Wegg");
        mHeroPortraitMap.put((short) 0xa8, "Yog");
        mHeroPortraitMap.put((short) 0x119, "Waerjak");
        mHeroPortraitMap.put((short) 0x120, "Ferret");
        // This is the second id for this name, so looking up either 0x97 or 0x132 returns the same
        // string.
        mHeroPortraitMap.put((short) 0x132, "Dogwoggle");
        mHeroPortraitMap.put((short) 0x135, "Mongo");

        // With the block above, this fills every id from 0x92 to 0xa9.
        mHeroPortraitMap.put((short) 0x92, "Abegga");
        mHeroPortraitMap.put((short) 0x95, "Colwa");
        mHeroPortraitMap.put((short) 0x98, "Drenka");
        mHeroPortraitMap.put((short) 0x9a, "Jadne");
        mHeroPortraitMap.put((short) 0x9d, "Lanya");
        mHeroPortraitMap.put((short) 0x9f, "Nef");
        mHeroPortraitMap.put((short) 0xa0, "Oroon");
        mHeroPortraitMap.put((short) 0xa1, "Ranella");
        mHeroPortraitMap.put((short) 0xa2, "Shiva");
        mHeroPortraitMap.put((short) 0xa4, "Toadeater");
        mHeroPortraitMap.put((short) 0xa6, "Vix");
        mHeroPortraitMap.put((short) 0xa9, "Yutena");
        mHeroPortraitMap.put((short) 0x11f, "Kel");
    }
}
