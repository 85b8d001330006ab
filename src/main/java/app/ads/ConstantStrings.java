/*
 * Returns fixed text values, each rebuilt on every call from a base-11 digit literal: BigInteger
 * parses the literal, toByteArray turns it into a big-endian byte array, and new String reads
 * those bytes as text. The methods share no state and cache nothing, so each call allocates a
 * fresh BigInteger, byte array and String. entryFortySix and entryFortySeven return plain literals
 * instead. A few methods hold identical literals and so return equal text.
 */
package app.ads;

import java.math.BigInteger;

// Each entry is kept as a base-11 number whose bytes spell the text.
public class ConstantStrings {
    /**
     * Base-11 digits run 0 to 9, then a for ten, so a literal containing b or any later letter
     * would make the BigInteger constructor throw NumberFormatException only when the method is
     * called. For example, the literal "a" would be ten, the single byte 0x0A, and "10" would be
     * eleven, the byte 0x0B. Each digit carries about 3.46 bits, so a 23-digit literal yields
     * roughly 10 bytes.
     */
    public static String entryOne() {
        // toByteArray returns the shortest two's-complement form, so the first byte of a positive
        // value always has its top bit clear, and leading zero bytes cannot be carried at all. A
        // value of zero would still give one zero byte, so this scheme never yields an empty
        // string. new String(byte[]) decodes with the platform default charset, so bytes above
        // 0x7F can read differently where that default differs.
        return new String(new BigInteger("773aa97286806713427aa33145a8565634138a7204071034", 11).toByteArray());
    }

    public static String entryTwo() {
        // Same parse-and-decode steps as entryOne; only the literal differs, and each call returns
        // a new String object, so compare results with equals, not ==.
        return new String(new BigInteger("2757652802003788a530822", 11).toByteArray());
    }

    public static String entryThree() {
        return new String(new BigInteger("5837998a843141616784a436a95002", 11).toByteArray());
    }

    public static String entryFour() {
        return new String(new BigInteger("43028958a182868083118435935840497635218433aa", 11).toByteArray());
    }

    public static String entryFive() {
        return new String(new BigInteger("82851444a", 11).toByteArray());
    }

    public static String entrySix() {
        return new String(new BigInteger("a552a20a215756a46aa05111a834063387a1a6a", 11).toByteArray());
    }

    public static String entrySeven() {
        return new String(new BigInteger("7871998043391728aa18086a696719876a02257a181412a401049", 11).toByteArray());
    }

    public static String entryEight() {
        return new String(new BigInteger("202536009aa775216995852734a2858757708a432a", 11).toByteArray());
    }

    public static String entryNine() {
        return new String(new BigInteger("101822947058750266983892a74524633439a29772106739a8146a55937891518051884606a767161537150174153606a88857a2959", 11).toByteArray());
    }

    public static String entryTen() {
        return new String(new BigInteger("a57099256276491629039024100755941a369784474a4699318784050185a2a819a2535568619804502049445670300377348143940057885", 11).toByteArray());
    }

    public static String entryEleven() {
        return new String(new BigInteger("39a7663383a816478795087441000498203a4543a7170356408362287022307553221078795223a7a", 11).toByteArray());
    }

    public static String entryTwelve() {
        return new String(new BigInteger("3753825146195a7076247077692063684604985115a48175471568a9363847853a91670539990a1871017a15", 11).toByteArray());
    }

    public static String entryThirteen() {
        return new String(new BigInteger("4823aa8977aa9a65147092764875aa4980516", 11).toByteArray());
    }

    public static String entryFourteen() {
        return new String(new BigInteger("66a7787663a0820a67896929703798917519276061201a9367a45", 11).toByteArray());
    }

    public static String entryFifteen() {
        return new String(new BigInteger("37a3779863a5056488519080458295622762294a05464682379a054122a13349742094274889478008457609895a8a781041257a083273a2371638a1", 11).toByteArray());
    }

    public static String entrySixteen() {
        return new String(new BigInteger("25916516871a3a880686a2543aa92450078187927559", 11).toByteArray());
    }

    public static String entrySeventeen() {
        return new String(new BigInteger("6585964730405754956305a805704014940385588554a5", 11).toByteArray());
    }

    public static String entryEighteen() {
        return new String(new BigInteger("336966537105719748428", 11).toByteArray());
    }

    public static String entryNineteen() {
        return new String(new BigInteger("1050161828350956898a3739095895257", 11).toByteArray());
    }

    public static String entryTwenty() {
        return new String(new BigInteger("36a799403", 11).toByteArray());
    }

    public static String entryTwentyOne() {
        return new String(new BigInteger("7117587a0723a41666a8212a6106183a477a569023735124261700111359996627799", 11).toByteArray());
    }

    public static String entryTwentyTwo() {
        return new String(new BigInteger("699212aa50659014074290047365256272640a88083a1433a0a976702531538139656", 11).toByteArray());
    }

    public static String entryTwentyThree() {
        return new String(new BigInteger("69a9307356237753388802811699a3519160a60a94001027779888305a89a16980647", 11).toByteArray());
    }

    public static String entryTwentyFour() {
        return new String(new BigInteger("88a4479568635202323850291a1481465045097a136a3364473758012a10545972844", 11).toByteArray());
    }

    public static String entryTwentyFive() {
        return new String(new BigInteger("88a17736000a769a475a667605354814a4a19798394672713585642a6800a57741289", 11).toByteArray());
    }

    public static String entryTwentySix() {
        return new String(new BigInteger("72458790a99a81723976973705590783457376069019753169428a798a9a304799225", 11).toByteArray());
    }

    public static String entryTwentySeven() {
        return new String(new BigInteger("72458790aa8663a35066a8980852594670a74818194118a00497a2242705774252892", 11).toByteArray());
    }

    public static String entryTwentyEight() {
        return new String(new BigInteger("889a521067634943233799045411734348950589503a42607185775139a296a23733a", 11).toByteArray());
    }

    public static String entryTwentyNine() {
        return new String(new BigInteger("889a521249a123398226016a06542930477a9325432a59a609138799a761a278a9496", 11).toByteArray());
    }

    public static String entryThirty() {
        return new String(new BigInteger("148070876144302862555468821a2234985318004505140807122233a056365029155633", 11).toByteArray());
    }

    public static String entryThirtyOne() {
        return new String(new BigInteger("7488499345a997165a77565019aa081113678437a4984a1389a100942601938703671", 11).toByteArray());
    }

    public static String entryThirtyTwo() {
        return new String(new BigInteger("69a3188a240a80159651478832195800602253a94357772230584220105a212a100a7", 11).toByteArray());
    }

    public static String entryThirtyThree() {
        return new String(new BigInteger("69a324627a159a862869316427410a4615302781951459797164482a8a95433a3882a", 11).toByteArray());
    }

    public static String entryThirtyFour() {
        return new String(new BigInteger("7010a299a85a432a13a18015351a346850870873283796a29973673479a5990247a55", 11).toByteArray());
    }

    public static String entryThirtyFive() {
        return new String(new BigInteger("7010a68744988921719a8a13449aa136445376700467550a743a36243a4a907a98382", 11).toByteArray());
    }

    public static String entryThirtySix() {
        return new String(new BigInteger("94941253703874a732a9981a924163604800662319a105529910a9725144891064140", 11).toByteArray());
    }

    public static String entryThirtySeven() {
        return new String(new BigInteger("94941253712457284499a9809536052373384025aaa90387a8a466277224301aa0785", 11).toByteArray());
    }

    public static String entryThirtyEight() {
        return new String(new BigInteger("7708985632101956103743094224566116570aa021381887240544a5966a519403484", 11).toByteArray());
    }

    public static String entryThirtyNine() {
        return new String(new BigInteger("7708985632a700872227546a4518a824419394a302451711339901600749a3a340019", 11).toByteArray());
    }

    public static String entryForty() {
        return new String(new BigInteger("7a63862324983137565126a8460696a98512211a280577908aa197377421a84645265", 11).toByteArray());
    }

    public static String entryFortyOne() {
        return new String(new BigInteger("7a6386232584136868413859490038720049a622091276159a8553a195014a55818aa", 11).toByteArray());
    }

    public static String entryFortyTwo() {
        return new String(new BigInteger("8a1278582122883a06a1254853967524011a921008988914a2a10746337273476265a", 11).toByteArray());
    }

    public static String entryFortyThree() {
        return new String(new BigInteger("8a12785822096a70189136a9569016972757671299a5874a02847400545215569a1a4", 11).toByteArray());
    }

    public static String entryFortyFour() {
        return new String(new BigInteger("92625999794034328040628a5802687549028606146321470436277418728723a1331", 11).toByteArray());
    }

    public static String entryFortyFive() {
        return new String(new BigInteger("926259997a271663923074405aa70a38743a6008a5701a81141994293952293328976", 11).toByteArray());
    }

    /**
     * Returned as a string literal rather than parsed, so this and entryFortySeven give back the
     * same interned String object on every call, unlike the parsed entries.
     */
    public static String entryFortySix() {
        return "EEE";
    }

    public static String entryFortySeven() {
        return "GGG";
    }

    public static String entryFortyEight() {
        // Parsing resumes here: every remaining method other than the two above follows the same
        // BigInteger-to-bytes-to-String path.
        return new String(new BigInteger("10858205860473a1156158616647a1609", 11).toByteArray());
    }

    public static String entryFortyNine() {
        return new String(new BigInteger("306785534aa4368788602", 11).toByteArray());
    }

    public static String entryFifty() {
        return new String(new BigInteger("14981aa701874446175", 11).toByteArray());
    }

    public static String entryFiftyOne() {
        return new String(new BigInteger("36080435685a389477506131723a3643107615155435359834a", 11).toByteArray());
    }

    public static String entryFiftyTwo() {
        return new String(new BigInteger("756595633a689262", 11).toByteArray());
    }

    public static String entryFiftyThree() {
        return new String(new BigInteger("306785535020640902476", 11).toByteArray());
    }

    public static String entryFiftyFour() {
        return new String(new BigInteger("149820496979334238a", 11).toByteArray());
    }

    public static String entryFiftyFive() {
        return new String(new BigInteger("7565950785260268", 11).toByteArray());
    }

    public static String entryFiftySix() {
        return new String(new BigInteger("41416365929030814211504621902502336763908765", 11).toByteArray());
    }

    public static String entryFiftySeven() {
        return new String(new BigInteger("36047317151532", 11).toByteArray());
    }

    public static String entryFiftyEight() {
        return new String(new BigInteger("3067845a344a4900359a3", 11).toByteArray());
    }

    public static String entryFiftyNine() {
        return new String(new BigInteger("306785014245106a34133", 11).toByteArray());
    }

    public static String entrySixty() {
        return new String(new BigInteger("7771a247829", 11).toByteArray());
    }

    public static String entrySixtyOne() {
        return new String(new BigInteger("20852", 11).toByteArray());
    }

    public static String entrySixtyTwo() {
        return new String(new BigInteger("913058045", 11).toByteArray());
    }

    public static String entrySixtyThree() {
        return new String(new BigInteger("77878a29395775a9", 11).toByteArray());
    }

    public static String entrySixtyFour() {
        return new String(new BigInteger("16a570843a40", 11).toByteArray());
    }

    public static String entrySixtyFive() {
        return new String(new BigInteger("3794373", 11).toByteArray());
    }

    public static String entrySixtySix() {
        return new String(new BigInteger("181299441572", 11).toByteArray());
    }

    public static String entrySixtySeven() {
        return new String(new BigInteger("6070a138011479768776034", 11).toByteArray());
    }

    public static String entrySixtyEight() {
        return new String(new BigInteger("366a037", 11).toByteArray());
    }

    public static String entrySixtyNine() {
        return new String(new BigInteger("129890a596845874a96", 11).toByteArray());
    }

    public static String entrySeventy() {
        return new String(new BigInteger("828479430", 11).toByteArray());
    }

    public static String entrySeventyOne() {
        return new String(new BigInteger("42a8435628a48984", 11).toByteArray());
    }

    public static String entrySeventyTwo() {
        return new String(new BigInteger("1471240", 11).toByteArray());
    }

    public static String entrySeventyThree() {
        return new String(new BigInteger("2899988060188675a126a", 11).toByteArray());
    }

    /**
     * Holds the same literal as entrySixtyFive, so both return equal strings, though each call
     * still builds its own instance.
     */
    public static String entrySeventyFour() {
        return new String(new BigInteger("3794373", 11).toByteArray());
    }

    /**
     * Holds the same literal as entrySixtyTwo and so returns equal text.
     */
    public static String entrySeventyFive() {
        return new String(new BigInteger("913058045", 11).toByteArray());
    }

    /**
     * Holds the same literal as entrySixtyOne and so returns equal text.
     */
    public static String entrySeventySix() {
        return new String(new BigInteger("20852", 11).toByteArray());
    }

    public static String entrySeventySeven() {
        return new String(new BigInteger("12479912964416468852900512", 11).toByteArray());
    }

    public static String entrySeventyEight() {
        return new String(new BigInteger("124748261a354820413a001579", 11).toByteArray());
    }

    public static String entrySeventyNine() {
        return new String(new BigInteger("4057263", 11).toByteArray());
    }

    public static String entryEighty() {
        return new String(new BigInteger("4387967", 11).toByteArray());
    }

    public static String entryEightyOne() {
        return new String(new BigInteger("319069a5774a83308265a", 11).toByteArray());
    }

    public static String entryEightyTwo() {
        return new String(new BigInteger("136667268aaa228268a", 11).toByteArray());
    }

    public static String entryEightyThree() {
        return new String(new BigInteger("20225", 11).toByteArray());
    }

    public static String entryEightyFour() {
        return new String(new BigInteger("325219385397377964156a7345642457569a6887a2988863a5a692235921a557043502972035434a3a1183516395000", 11).toByteArray());
    }

    public static String entryEightyFive() {
        return new String(new BigInteger("285a31404713543a8033128a826616986010a474a5040865706915263a40989a5333807024277924481a671aa8859477329a38", 11).toByteArray());
    }

    public static String entryEightySix() {
        return new String(new BigInteger("50699a68415a61879128329092a30109780818127a360544a958212195545686343633a83a7264474a824826713272a410a7251a4843946", 11).toByteArray());
    }

    public static String entryEightySeven() {
        return new String(new BigInteger("1852457a5a8104a49316980889a80047561697633a20670230368865792513158a53060989425910965640", 11).toByteArray());
    }

    public static String entryEightyEight() {
        return new String(new BigInteger("59681378a9177265578a4525a1747093599330694241681a6324a638aa83a83887677141080a582a82025306743a532649819a40", 11).toByteArray());
    }

    public static String entryEightyNine() {
        return new String(new BigInteger("7a26325727aa1925137303160235554a9469a8734410030aa90238881a089512147113139a3490233133531271214223968552362709282650149432872a205", 11).toByteArray());
    }

    public static String entryNinety() {
        return new String(new BigInteger("439897837aa268a4733a0a32665889611414a4495656a3431202026140318380735785590a9273a273565666a5104a333052196933804811461418", 11).toByteArray());
    }

    public static String entryNinetyOne() {
        return new String(new BigInteger("114779013a110524334992218092a8077a3214315541355a37050051794546636406a5a67268904a82993555130642048a149a19099", 11).toByteArray());
    }

    public static String entryNinetyTwo() {
        return new String(new BigInteger("439482310000602538099a0862595a26724068936123044aa964a1257659428879176711274622527", 11).toByteArray());
    }

    public static String entryNinetyThree() {
        return new String(new BigInteger("243015235888800685685611324a2697a3127158563a314807717234054a41154469aaa3", 11).toByteArray());
    }

    public static String entryNinetyFour() {
        return new String(new BigInteger("439897837aa268a4733a0a32665889611414a4495656a3431202026140318382894aa05831968a84244847481457859a484637578a633a12469486", 11).toByteArray());
    }

    public static String entryNinetyFive() {
        return new String(new BigInteger("114779013a110524334992218092a8077a3214315541355a3705005179454664152807139a0264a2724120a49188689aa9988637117", 11).toByteArray());
    }

    public static String entryNinetySix() {
        return new String(new BigInteger("439482310000602538099a0862595a2672406893612310605214a352544a432239839048785363920", 11).toByteArray());
    }

    public static String entryNinetySeven() {
        return new String(new BigInteger("243015235888800685685611324a2697a3127158563a314807720808960a663328567851", 11).toByteArray());
    }

    public static String entryNinetyEight() {
        return new String(new BigInteger("34083519720575036955480967682932968aa123378048949376971670592706318897a645815a058844840162390463513455916220a6988a86918a44763611172436a8452a175a721a92295582228a0a32828769162772278a10745916a95761a6893", 11).toByteArray());
    }

    /**
     * This is the longest literal in the class, and parse and allocation cost grow with digit
     * count. Because nothing is cached, callers that use it repeatedly pay that cost on each call
     * unless they keep the returned String.
     */
    public static String entryNinetyNine() {
        return new String(new BigInteger("21522679210aa6493994113a448114803a4a8a1897a5191528a412135898291a86160373546290958a9710483a273133465239a557513176434729a40020970377600a10195206553168a2a327733105710845704a26696043a840503752129a6455006a8a08832870656661125697a44971876405245194848184708984a850075a57aa225333a1a53a5435", 11).toByteArray());
    }

    public static String entryOneHundred() {
        return new String(new BigInteger("141610435995a54286748", 11).toByteArray());
    }

    public static String entryOneHundredOne() {
        return new String(new BigInteger("870947166", 11).toByteArray());
    }

    public static String entryOneHundredTwo() {
        return new String(new BigInteger("871209791", 11).toByteArray());
    }

    public static String entryOneHundredThree() {
        return new String(new BigInteger("1a106351a5a782a39a2a7379a7a6391148a", 11).toByteArray());
    }

    public static String entryOneHundredFour() {
        // Like every parsed entry, a malformed literal here would surface only as a
        // NumberFormatException at call time, not at class load.
        return new String(new BigInteger("171a078648a96379aa8812632678473293aa2472204a1149064198a54a8a471a151641471299743", 11).toByteArray());
    }
}
