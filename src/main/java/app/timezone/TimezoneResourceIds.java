/*
 * Gives each bundled time zone data resource, plus one entry named zoneinfomap, an int constant,
 * so other code can refer to a resource by field name rather than by a bare number. The class has
 * no methods and no mutable state; it is only a table of 475 values. The values run without gaps
 * from 2131034115 to 2131034589 and rise in the same order as the field names sort as plain
 * strings, so the region headers mark stretches of one sorted list. Each field is a static final
 * int with a constant initializer, so Java copies the value into every class that reads it, and a
 * changed value reaches callers only once they are recompiled.
 */
package app.timezone;

/**
 * Raw resource ids of the bundled time zone data files.
 */
public final class TimezoneResourceIds {

    /**
     * Africa
     */
    public static final int joda_time_android_tzdata_africa_abidjan = 2131034115;
    /**
     * Every field from here on is exactly one above the field before it: accra is abidjan's
     * 2131034115 plus one, giving 2131034116, and the rule holds across region headers as well as
     * within them.
     */
    public static final int joda_time_android_tzdata_africa_accra = 2131034116;
    public static final int joda_time_android_tzdata_africa_addis_ababa = 2131034117;
    public static final int joda_time_android_tzdata_africa_algiers = 2131034118;
    public static final int joda_time_android_tzdata_africa_asmara = 2131034119;
    /**
     * asmera sorts after asmara because the fourth letter e comes after a, which is why it takes
     * the next value, 2131034120. The two names have separate, distinct ids, so code that looks up
     * one will not find the other.
     */
    public static final int joda_time_android_tzdata_africa_asmera = 2131034120;
    public static final int joda_time_android_tzdata_africa_bamako = 2131034121;
    public static final int joda_time_android_tzdata_africa_bangui = 2131034122;
    public static final int joda_time_android_tzdata_africa_banjul = 2131034123;
    public static final int joda_time_android_tzdata_africa_bissau = 2131034124;
    public static final int joda_time_android_tzdata_africa_blantyre = 2131034125;
    public static final int joda_time_android_tzdata_africa_brazzaville = 2131034126;
    public static final int joda_time_android_tzdata_africa_bujumbura = 2131034127;
    public static final int joda_time_android_tzdata_africa_cairo = 2131034128;
    public static final int joda_time_android_tzdata_africa_casablanca = 2131034129;
    public static final int joda_time_android_tzdata_africa_ceuta = 2131034130;
    public static final int joda_time_android_tzdata_africa_conakry = 2131034131;
    public static final int joda_time_android_tzdata_africa_dakar = 2131034132;
    /**
     * dar_es_salaam follows dakar because "dak" sorts before "dar". Underscores inside a name
     * count as characters in the comparison, not as word breaks.
     */
    public static final int joda_time_android_tzdata_africa_dar_es_salaam = 2131034133;
    public static final int joda_time_android_tzdata_africa_djibouti = 2131034134;
    public static final int joda_time_android_tzdata_africa_douala = 2131034135;
    /**
     * el_aaiun sorts after douala because e follows d in the first letter, so its value is
     * 2131034136, one above douala's.
     */
    public static final int joda_time_android_tzdata_africa_el_aaiun = 2131034136;
    public static final int joda_time_android_tzdata_africa_freetown = 2131034137;
    public static final int joda_time_android_tzdata_africa_gaborone = 2131034138;
    public static final int joda_time_android_tzdata_africa_harare = 2131034139;
    public static final int joda_time_android_tzdata_africa_johannesburg = 2131034140;
    public static final int joda_time_android_tzdata_africa_juba = 2131034141;
    public static final int joda_time_android_tzdata_africa_kampala = 2131034142;
    public static final int joda_time_android_tzdata_africa_khartoum = 2131034143;
    public static final int joda_time_android_tzdata_africa_kigali = 2131034144;
    public static final int joda_time_android_tzdata_africa_kinshasa = 2131034145;
    public static final int joda_time_android_tzdata_africa_lagos = 2131034146;
    public static final int joda_time_android_tzdata_africa_libreville = 2131034147;
    public static final int joda_time_android_tzdata_africa_lome = 2131034148;
    public static final int joda_time_android_tzdata_africa_luanda = 2131034149;
    /**
     * lubumbashi sits between luanda and lusaka because the third letters b, a and s decide the
     * order. The values are 2131034149, 2131034150 and 2131034151, one step each.
     */
    public static final int joda_time_android_tzdata_africa_lubumbashi = 2131034150;
    public static final int joda_time_android_tzdata_africa_lusaka = 2131034151;
    public static final int joda_time_android_tzdata_africa_malabo = 2131034152;
    public static final int joda_time_android_tzdata_africa_maputo = 2131034153;
    public static final int joda_time_android_tzdata_africa_maseru = 2131034154;
    public static final int joda_time_android_tzdata_africa_mbabane = 2131034155;
    public static final int joda_time_android_tzdata_africa_mogadishu = 2131034156;
    public static final int joda_time_android_tzdata_africa_monrovia = 2131034157;
    public static final int joda_time_android_tzdata_africa_nairobi = 2131034158;
    public static final int joda_time_android_tzdata_africa_ndjamena = 2131034159;
    public static final int joda_time_android_tzdata_africa_niamey = 2131034160;
    public static final int joda_time_android_tzdata_africa_nouakchott = 2131034161;
    public static final int joda_time_android_tzdata_africa_ouagadougou = 2131034162;
    /**
     * porto_novo follows ouagadougou only because p follows o. Its value 2131034163 is 48 steps
     * above abidjan, so it is the 49th field in the class.
     */
    public static final int joda_time_android_tzdata_africa_porto_novo = 2131034163;
    public static final int joda_time_android_tzdata_africa_sao_tome = 2131034164;
    public static final int joda_time_android_tzdata_africa_timbuktu = 2131034165;
    public static final int joda_time_android_tzdata_africa_tripoli = 2131034166;
    public static final int joda_time_android_tzdata_africa_tunis = 2131034167;
    /**
     * windhoek closes the Africa run. From 2131034115 to 2131034168 there are 54 fields, and the
     * next field, adak, continues the count at 2131034169 with no gap.
     */
    public static final int joda_time_android_tzdata_africa_windhoek = 2131034168;

    /**
     * America
     */
    public static final int joda_time_android_tzdata_america_adak = 2131034169;
    /**
     * The America run holds 151 fields, from adak at 2131034169 to yellowknife at 2131034319.
     * anchorage sits one above adak because "ad" sorts before "an".
     */
    public static final int joda_time_android_tzdata_america_anchorage = 2131034170;
    public static final int joda_time_android_tzdata_america_anguilla = 2131034171;
    public static final int joda_time_android_tzdata_america_antigua = 2131034172;
    public static final int joda_time_android_tzdata_america_araguaina = 2131034173;
    /**
     * Nested region names are flattened into one underscore-joined field name and sorted with the
     * rest. "arg" falls between "ara" of araguaina and "aru" of aruba, so the 13 argentina fields
     * take 2131034174 through 2131034186 before aruba at 2131034187.
     */
    public static final int joda_time_android_tzdata_america_argentina_buenos_aires = 2131034174;
    public static final int joda_time_android_tzdata_america_argentina_catamarca = 2131034175;
    public static final int joda_time_android_tzdata_america_argentina_comodrivadavia = 2131034176;
    public static final int joda_time_android_tzdata_america_argentina_cordoba = 2131034177;
    public static final int joda_time_android_tzdata_america_argentina_jujuy = 2131034178;
    public static final int joda_time_android_tzdata_america_argentina_la_rioja = 2131034179;
    public static final int joda_time_android_tzdata_america_argentina_mendoza = 2131034180;
    public static final int joda_time_android_tzdata_america_argentina_rio_gallegos = 2131034181;
    public static final int joda_time_android_tzdata_america_argentina_salta = 2131034182;
    public static final int joda_time_android_tzdata_america_argentina_san_juan = 2131034183;
    public static final int joda_time_android_tzdata_america_argentina_san_luis = 2131034184;
    public static final int joda_time_android_tzdata_america_argentina_tucuman = 2131034185;
    public static final int joda_time_android_tzdata_america_argentina_ushuaia = 2131034186;
    /**
     * aruba gets 2131034187 only after all 13 argentina names, because the third letter u sorts
     * after g. Moving any argentina field out of this stretch would break the one-step sequence.
     */
    public static final int joda_time_android_tzdata_america_aruba = 2131034187;
    public static final int joda_time_android_tzdata_america_asuncion = 2131034188;
    public static final int joda_time_android_tzdata_america_atikokan = 2131034189;
    public static final int joda_time_android_tzdata_america_bahia = 2131034190;
    /**
     * A name that is a prefix of another sorts first, so bahia at 2131034190 comes just before
     * bahia_banderas at 2131034191.
     */
    public static final int joda_time_android_tzdata_america_bahia_banderas = 2131034191;
    public static final int joda_time_android_tzdata_america_barbados = 2131034192;
    public static final int joda_time_android_tzdata_america_belem = 2131034193;
    public static final int joda_time_android_tzdata_america_belize = 2131034194;
    public static final int joda_time_android_tzdata_america_blanc_sablon = 2131034195;
    public static final int joda_time_android_tzdata_america_boa_vista = 2131034196;
    public static final int joda_time_android_tzdata_america_bogota = 2131034197;
    public static final int joda_time_android_tzdata_america_boise = 2131034198;
    /**
     * cambridge_bay comes before campo_grande because b sorts before p in the fourth letter, so
     * the two values are 2131034199 and 2131034200.
     */
    public static final int joda_time_android_tzdata_america_cambridge_bay = 2131034199;
    public static final int joda_time_android_tzdata_america_campo_grande = 2131034200;
    public static final int joda_time_android_tzdata_america_cancun = 2131034201;
    public static final int joda_time_android_tzdata_america_caracas = 2131034202;
    public static final int joda_time_android_tzdata_america_cayenne = 2131034203;
    public static final int joda_time_android_tzdata_america_cayman = 2131034204;
    public static final int joda_time_android_tzdata_america_chicago = 2131034205;
    public static final int joda_time_android_tzdata_america_chihuahua = 2131034206;
    public static final int joda_time_android_tzdata_america_coral_harbour = 2131034207;
    public static final int joda_time_android_tzdata_america_costa_rica = 2131034208;
    public static final int joda_time_android_tzdata_america_creston = 2131034209;
    public static final int joda_time_android_tzdata_america_cuiaba = 2131034210;
    public static final int joda_time_android_tzdata_america_curacao = 2131034211;
    public static final int joda_time_android_tzdata_america_danmarkshavn = 2131034212;
    public static final int joda_time_android_tzdata_america_dawson = 2131034213;
    /**
     * dawson_creek follows dawson for the same prefix rule that orders bahia and bahia_banderas:
     * the shorter name sorts first and takes the lower id.
     */
    public static final int joda_time_android_tzdata_america_dawson_creek = 2131034214;
    public static final int joda_time_android_tzdata_america_denver = 2131034215;
    public static final int joda_time_android_tzdata_america_detroit = 2131034216;
    public static final int joda_time_android_tzdata_america_dominica = 2131034217;
    public static final int joda_time_android_tzdata_america_edmonton = 2131034218;
    public static final int joda_time_android_tzdata_america_eirunepe = 2131034219;
    public static final int joda_time_android_tzdata_america_el_salvador = 2131034220;
    public static final int joda_time_android_tzdata_america_ensenada = 2131034221;
    public static final int joda_time_android_tzdata_america_fortaleza = 2131034222;
    public static final int joda_time_android_tzdata_america_glace_bay = 2131034223;
    public static final int joda_time_android_tzdata_america_godthab = 2131034224;
    public static final int joda_time_android_tzdata_america_goose_bay = 2131034225;
    public static final int joda_time_android_tzdata_america_grand_turk = 2131034226;
    public static final int joda_time_android_tzdata_america_grenada = 2131034227;
    public static final int joda_time_android_tzdata_america_guadeloupe = 2131034228;
    public static final int joda_time_android_tzdata_america_guatemala = 2131034229;
    public static final int joda_time_android_tzdata_america_guayaquil = 2131034230;
    public static final int joda_time_android_tzdata_america_guyana = 2131034231;
    public static final int joda_time_android_tzdata_america_halifax = 2131034232;
    public static final int joda_time_android_tzdata_america_havana = 2131034233;
    public static final int joda_time_android_tzdata_america_hermosillo = 2131034234;
    /**
     * The eight indiana fields run from 2131034235 to 2131034242 as one block, because every one
     * of them shares the prefix "indiana_" and "ind" sorts between hermosillo and inuvik.
     */
    public static final int joda_time_android_tzdata_america_indiana_indianapolis = 2131034235;
    public static final int joda_time_android_tzdata_america_indiana_knox = 2131034236;
    public static final int joda_time_android_tzdata_america_indiana_marengo = 2131034237;
    public static final int joda_time_android_tzdata_america_indiana_petersburg = 2131034238;
    public static final int joda_time_android_tzdata_america_indiana_tell_city = 2131034239;
    public static final int joda_time_android_tzdata_america_indiana_vevay = 2131034240;
    public static final int joda_time_android_tzdata_america_indiana_vincennes = 2131034241;
    public static final int joda_time_android_tzdata_america_indiana_winamac = 2131034242;
    public static final int joda_time_android_tzdata_america_inuvik = 2131034243;
    public static final int joda_time_android_tzdata_america_iqaluit = 2131034244;
    public static final int joda_time_android_tzdata_america_jamaica = 2131034245;
    public static final int joda_time_android_tzdata_america_juneau = 2131034246;
    /**
     * The two kentucky fields, 2131034247 and 2131034248, sit before kralendijk because e sorts
     * before r in the second letter.
     */
    public static final int joda_time_android_tzdata_america_kentucky_louisville = 2131034247;
    public static final int joda_time_android_tzdata_america_kentucky_monticello = 2131034248;
    public static final int joda_time_android_tzdata_america_kralendijk = 2131034249;
    public static final int joda_time_android_tzdata_america_la_paz = 2131034250;
    public static final int joda_time_android_tzdata_america_lima = 2131034251;
    public static final int joda_time_android_tzdata_america_los_angeles = 2131034252;
    /**
     * lower_princes comes after los_angeles because the third letter w follows s. The values are
     * 2131034253 and 2131034252.
     */
    public static final int joda_time_android_tzdata_america_lower_princes = 2131034253;
    public static final int joda_time_android_tzdata_america_maceio = 2131034254;
    public static final int joda_time_android_tzdata_america_managua = 2131034255;
    public static final int joda_time_android_tzdata_america_manaus = 2131034256;
    public static final int joda_time_android_tzdata_america_marigot = 2131034257;
    public static final int joda_time_android_tzdata_america_martinique = 2131034258;
    public static final int joda_time_android_tzdata_america_matamoros = 2131034259;
    public static final int joda_time_android_tzdata_america_mazatlan = 2131034260;
    public static final int joda_time_android_tzdata_america_menominee = 2131034261;
    public static final int joda_time_android_tzdata_america_merida = 2131034262;
    public static final int joda_time_android_tzdata_america_metlakatla = 2131034263;
    /**
     * mexico_city at 2131034264 follows metlakatla because "mex" sorts after "met".
     */
    public static final int joda_time_android_tzdata_america_mexico_city = 2131034264;
    public static final int joda_time_android_tzdata_america_miquelon = 2131034265;
    public static final int joda_time_android_tzdata_america_moncton = 2131034266;
    public static final int joda_time_android_tzdata_america_monterrey = 2131034267;
    public static final int joda_time_android_tzdata_america_montevideo = 2131034268;
    public static final int joda_time_android_tzdata_america_montreal = 2131034269;
    public static final int joda_time_android_tzdata_america_montserrat = 2131034270;
    public static final int joda_time_android_tzdata_america_nassau = 2131034271;
    /**
     * A field's place in the class can be read from its value. For new_york, 2131034272 minus
     * 2131034115 is 157, so it is the 158th field counted from abidjan.
     */
    public static final int joda_time_android_tzdata_america_new_york = 2131034272;
    public static final int joda_time_android_tzdata_america_nipigon = 2131034273;
    public static final int joda_time_android_tzdata_america_nome = 2131034274;
    public static final int joda_time_android_tzdata_america_noronha = 2131034275;
    /**
     * The three north_dakota fields follow noronha because "noro" sorts before "nort", which gives
     * them 2131034276 through 2131034278.
     */
    public static final int joda_time_android_tzdata_america_north_dakota_beulah = 2131034276;
    public static final int joda_time_android_tzdata_america_north_dakota_center = 2131034277;
    public static final int joda_time_android_tzdata_america_north_dakota_new_salem = 2131034278;
    public static final int joda_time_android_tzdata_america_ojinaga = 2131034279;
    public static final int joda_time_android_tzdata_america_panama = 2131034280;
    public static final int joda_time_android_tzdata_america_pangnirtung = 2131034281;
    public static final int joda_time_android_tzdata_america_paramaribo = 2131034282;
    public static final int joda_time_android_tzdata_america_phoenix = 2131034283;
    /**
     * port_au_prince, port_of_spain and porto_velho keep this order because the underscore
     * character, code 95, sorts before the letter o, code 111. That places porto_velho at
     * 2131034286, after both underscore names.
     */
    public static final int joda_time_android_tzdata_america_port_au_prince = 2131034284;
    public static final int joda_time_android_tzdata_america_port_of_spain = 2131034285;
    public static final int joda_time_android_tzdata_america_porto_velho = 2131034286;
    public static final int joda_time_android_tzdata_america_puerto_rico = 2131034287;
    public static final int joda_time_android_tzdata_america_rainy_river = 2131034288;
    public static final int joda_time_android_tzdata_america_rankin_inlet = 2131034289;
    public static final int joda_time_android_tzdata_america_recife = 2131034290;
    public static final int joda_time_android_tzdata_america_regina = 2131034291;
    public static final int joda_time_android_tzdata_america_resolute = 2131034292;
    public static final int joda_time_android_tzdata_america_rio_branco = 2131034293;
    public static final int joda_time_android_tzdata_america_rosario = 2131034294;
    /**
     * santa_isabel at 2131034295 comes before santarem at 2131034296 because an underscore sorts
     * before any lowercase letter. santiago follows at 2131034297 because i sorts after a.
     */
    public static final int joda_time_android_tzdata_america_santa_isabel = 2131034295;
    public static final int joda_time_android_tzdata_america_santarem = 2131034296;
    public static final int joda_time_android_tzdata_america_santiago = 2131034297;
    public static final int joda_time_android_tzdata_america_santo_domingo = 2131034298;
    /**
     * sao_paulo follows santo_domingo because "sao" sorts after "san". Its value is 2131034299.
     */
    public static final int joda_time_android_tzdata_america_sao_paulo = 2131034299;
    public static final int joda_time_android_tzdata_america_scoresbysund = 2131034300;
    public static final int joda_time_android_tzdata_america_sitka = 2131034301;
    /**
     * The six st_ fields from st_barthelemy to st_vincent form one block, 2131034302 to
     * 2131034307. swift_current follows at 2131034308 because w sorts after t.
     */
    public static final int joda_time_android_tzdata_america_st_barthelemy = 2131034302;
    public static final int joda_time_android_tzdata_america_st_johns = 2131034303;
    public static final int joda_time_android_tzdata_america_st_kitts = 2131034304;
    public static final int joda_time_android_tzdata_america_st_lucia = 2131034305;
    public static final int joda_time_android_tzdata_america_st_thomas = 2131034306;
    public static final int joda_time_android_tzdata_america_st_vincent = 2131034307;
    public static final int joda_time_android_tzdata_america_swift_current = 2131034308;
    public static final int joda_time_android_tzdata_america_tegucigalpa = 2131034309;
    public static final int joda_time_android_tzdata_america_thule = 2131034310;
    public static final int joda_time_android_tzdata_america_thunder_bay = 2131034311;
    public static final int joda_time_android_tzdata_america_tijuana = 2131034312;
    public static final int joda_time_android_tzdata_america_toronto = 2131034313;
    public static final int joda_time_android_tzdata_america_tortola = 2131034314;
    public static final int joda_time_android_tzdata_america_vancouver = 2131034315;
    public static final int joda_time_android_tzdata_america_whitehorse = 2131034316;
    public static final int joda_time_android_tzdata_america_winnipeg = 2131034317;
    public static final int joda_time_android_tzdata_america_yakutat = 2131034318;
    /**
     * yellowknife ends the America run at 2131034319. The last America value minus the first,
     * 2131034319 minus 2131034169, is 150, which gives 151 fields.
     */
    public static final int joda_time_android_tzdata_america_yellowknife = 2131034319;

    /**
     * Antarctica
     */
    public static final int joda_time_android_tzdata_antarctica_casey = 2131034320;
    /**
     * The Antarctica run has 12 fields, from casey at 2131034320 to vostok at 2131034331. davis is
     * the second of them.
     */
    public static final int joda_time_android_tzdata_antarctica_davis = 2131034321;
    public static final int joda_time_android_tzdata_antarctica_dumontdurville = 2131034322;
    public static final int joda_time_android_tzdata_antarctica_macquarie = 2131034323;
    public static final int joda_time_android_tzdata_antarctica_mawson = 2131034324;
    public static final int joda_time_android_tzdata_antarctica_mcmurdo = 2131034325;
    public static final int joda_time_android_tzdata_antarctica_palmer = 2131034326;
    public static final int joda_time_android_tzdata_antarctica_rothera = 2131034327;
    /**
     * south_pole sits between rothera and syowa, with the value 2131034328, because "so" sorts
     * after "ro" and before "sy".
     */
    public static final int joda_time_android_tzdata_antarctica_south_pole = 2131034328;
    public static final int joda_time_android_tzdata_antarctica_syowa = 2131034329;
    public static final int joda_time_android_tzdata_antarctica_troll = 2131034330;
    public static final int joda_time_android_tzdata_antarctica_vostok = 2131034331;

    /**
     * Asia
     */
    public static final int joda_time_android_tzdata_asia_aden = 2131034332;
    /**
     * The Asia run has 85 fields, from aden at 2131034332 to yerevan at 2131034416. almaty is one
     * above aden.
     */
    public static final int joda_time_android_tzdata_asia_almaty = 2131034333;
    public static final int joda_time_android_tzdata_asia_amman = 2131034334;
    public static final int joda_time_android_tzdata_asia_anadyr = 2131034335;
    public static final int joda_time_android_tzdata_asia_aqtau = 2131034336;
    public static final int joda_time_android_tzdata_asia_aqtobe = 2131034337;
    public static final int joda_time_android_tzdata_asia_ashgabat = 2131034338;
    public static final int joda_time_android_tzdata_asia_baghdad = 2131034339;
    public static final int joda_time_android_tzdata_asia_bahrain = 2131034340;
    public static final int joda_time_android_tzdata_asia_baku = 2131034341;
    public static final int joda_time_android_tzdata_asia_bangkok = 2131034342;
    public static final int joda_time_android_tzdata_asia_beirut = 2131034343;
    public static final int joda_time_android_tzdata_asia_bishkek = 2131034344;
    public static final int joda_time_android_tzdata_asia_brunei = 2131034345;
    public static final int joda_time_android_tzdata_asia_chita = 2131034346;
    public static final int joda_time_android_tzdata_asia_choibalsan = 2131034347;
    public static final int joda_time_android_tzdata_asia_chongqing = 2131034348;
    /**
     * chungking follows chongqing because u sorts after o in the third letter. Both fields exist,
     * with the values 2131034349 and 2131034348.
     */
    public static final int joda_time_android_tzdata_asia_chungking = 2131034349;
    public static final int joda_time_android_tzdata_asia_colombo = 2131034350;
    public static final int joda_time_android_tzdata_asia_damascus = 2131034351;
    public static final int joda_time_android_tzdata_asia_dhaka = 2131034352;
    public static final int joda_time_android_tzdata_asia_dili = 2131034353;
    public static final int joda_time_android_tzdata_asia_dubai = 2131034354;
    public static final int joda_time_android_tzdata_asia_dushanbe = 2131034355;
    public static final int joda_time_android_tzdata_asia_gaza = 2131034356;
    public static final int joda_time_android_tzdata_asia_hanoi = 2131034357;
    public static final int joda_time_android_tzdata_asia_harbin = 2131034358;
    public static final int joda_time_android_tzdata_asia_hebron = 2131034359;
    /**
     * ho_chi_minh comes before hong_kong because the underscore after "ho" sorts before n. hovd
     * then follows hong_kong because v sorts after n.
     */
    public static final int joda_time_android_tzdata_asia_ho_chi_minh = 2131034360;
    public static final int joda_time_android_tzdata_asia_hong_kong = 2131034361;
    public static final int joda_time_android_tzdata_asia_hovd = 2131034362;
    public static final int joda_time_android_tzdata_asia_irkutsk = 2131034363;
    /**
     * asia_istanbul at 2131034364 and europe_istanbul at 2131034492 differ only in their region
     * prefix and are 128 apart. They are two separate constants, and neither refers to the other.
     */
    public static final int joda_time_android_tzdata_asia_istanbul = 2131034364;
    public static final int joda_time_android_tzdata_asia_jakarta = 2131034365;
    public static final int joda_time_android_tzdata_asia_jayapura = 2131034366;
    public static final int joda_time_android_tzdata_asia_jerusalem = 2131034367;
    public static final int joda_time_android_tzdata_asia_kabul = 2131034368;
    public static final int joda_time_android_tzdata_asia_kamchatka = 2131034369;
    public static final int joda_time_android_tzdata_asia_karachi = 2131034370;
    public static final int joda_time_android_tzdata_asia_kashgar = 2131034371;
    public static final int joda_time_android_tzdata_asia_kathmandu = 2131034372;
    public static final int joda_time_android_tzdata_asia_khandyga = 2131034373;
    public static final int joda_time_android_tzdata_asia_kolkata = 2131034374;
    public static final int joda_time_android_tzdata_asia_krasnoyarsk = 2131034375;
    /**
     * kuala_lumpur, kuching and kuwait are ordered by their third letters a, c and w, which gives
     * the values 2131034376, 2131034377 and 2131034378.
     */
    public static final int joda_time_android_tzdata_asia_kuala_lumpur = 2131034376;
    public static final int joda_time_android_tzdata_asia_kuching = 2131034377;
    public static final int joda_time_android_tzdata_asia_kuwait = 2131034378;
    public static final int joda_time_android_tzdata_asia_macau = 2131034379;
    public static final int joda_time_android_tzdata_asia_magadan = 2131034380;
    public static final int joda_time_android_tzdata_asia_makassar = 2131034381;
    public static final int joda_time_android_tzdata_asia_manila = 2131034382;
    public static final int joda_time_android_tzdata_asia_muscat = 2131034383;
    /**
     * asia_nicosia at 2131034384 and europe_nicosia at 2131034506 are 122 apart. Both names map to
     * their own distinct value.
     */
    public static final int joda_time_android_tzdata_asia_nicosia = 2131034384;
    public static final int joda_time_android_tzdata_asia_novokuznetsk = 2131034385;
    public static final int joda_time_android_tzdata_asia_novosibirsk = 2131034386;
    public static final int joda_time_android_tzdata_asia_omsk = 2131034387;
    public static final int joda_time_android_tzdata_asia_oral = 2131034388;
    public static final int joda_time_android_tzdata_asia_phnom_penh = 2131034389;
    public static final int joda_time_android_tzdata_asia_pontianak = 2131034390;
    public static final int joda_time_android_tzdata_asia_pyongyang = 2131034391;
    public static final int joda_time_android_tzdata_asia_qatar = 2131034392;
    public static final int joda_time_android_tzdata_asia_qyzylorda = 2131034393;
    public static final int joda_time_android_tzdata_asia_rangoon = 2131034394;
    public static final int joda_time_android_tzdata_asia_riyadh = 2131034395;
    public static final int joda_time_android_tzdata_asia_sakhalin = 2131034396;
    public static final int joda_time_android_tzdata_asia_samarkand = 2131034397;
    public static final int joda_time_android_tzdata_asia_seoul = 2131034398;
    public static final int joda_time_android_tzdata_asia_shanghai = 2131034399;
    public static final int joda_time_android_tzdata_asia_singapore = 2131034400;
    public static final int joda_time_android_tzdata_asia_srednekolymsk = 2131034401;
    public static final int joda_time_android_tzdata_asia_taipei = 2131034402;
    public static final int joda_time_android_tzdata_asia_tashkent = 2131034403;
    public static final int joda_time_android_tzdata_asia_tbilisi = 2131034404;
    public static final int joda_time_android_tzdata_asia_tehran = 2131034405;
    /**
     * tel_aviv at 2131034406 follows tehran because "tel" sorts after "teh", and it comes before
     * thimphu because e sorts before h.
     */
    public static final int joda_time_android_tzdata_asia_tel_aviv = 2131034406;
    public static final int joda_time_android_tzdata_asia_thimphu = 2131034407;
    public static final int joda_time_android_tzdata_asia_tokyo = 2131034408;
    public static final int joda_time_android_tzdata_asia_ulaanbaatar = 2131034409;
    public static final int joda_time_android_tzdata_asia_urumqi = 2131034410;
    public static final int joda_time_android_tzdata_asia_ust_nera = 2131034411;
    public static final int joda_time_android_tzdata_asia_vientiane = 2131034412;
    public static final int joda_time_android_tzdata_asia_vladivostok = 2131034413;
    public static final int joda_time_android_tzdata_asia_yakutsk = 2131034414;
    public static final int joda_time_android_tzdata_asia_yekaterinburg = 2131034415;
    /**
     * yerevan ends the Asia run at 2131034416. azores starts the Atlantic run at 2131034417, one
     * step higher.
     */
    public static final int joda_time_android_tzdata_asia_yerevan = 2131034416;

    /**
     * Atlantic
     */
    public static final int joda_time_android_tzdata_atlantic_azores = 2131034417;
    /**
     * The Atlantic run has 11 fields, from azores at 2131034417 to stanley at 2131034427. bermuda
     * is one above azores.
     */
    public static final int joda_time_android_tzdata_atlantic_bermuda = 2131034418;
    public static final int joda_time_android_tzdata_atlantic_canary = 2131034419;
    public static final int joda_time_android_tzdata_atlantic_cape_verde = 2131034420;
    public static final int joda_time_android_tzdata_atlantic_faroe = 2131034421;
    public static final int joda_time_android_tzdata_atlantic_jan_mayen = 2131034422;
    public static final int joda_time_android_tzdata_atlantic_madeira = 2131034423;
    public static final int joda_time_android_tzdata_atlantic_reykjavik = 2131034424;
    public static final int joda_time_android_tzdata_atlantic_south_georgia = 2131034425;
    /**
     * st_helena at 2131034426 comes before stanley at 2131034427 because the underscore, code 95,
     * sorts before a, code 97.
     */
    public static final int joda_time_android_tzdata_atlantic_st_helena = 2131034426;
    public static final int joda_time_android_tzdata_atlantic_stanley = 2131034427;

    /**
     * Australia
     */
    public static final int joda_time_android_tzdata_australia_adelaide = 2131034428;
    /**
     * The Australia run has 12 fields, from adelaide at 2131034428 to sydney at 2131034439.
     * brisbane is one above adelaide.
     */
    public static final int joda_time_android_tzdata_australia_brisbane = 2131034429;
    public static final int joda_time_android_tzdata_australia_broken_hill = 2131034430;
    public static final int joda_time_android_tzdata_australia_currie = 2131034431;
    public static final int joda_time_android_tzdata_australia_darwin = 2131034432;
    public static final int joda_time_android_tzdata_australia_eucla = 2131034433;
    public static final int joda_time_android_tzdata_australia_hobart = 2131034434;
    public static final int joda_time_android_tzdata_australia_lindeman = 2131034435;
    /**
     * lord_howe follows lindeman because o sorts after i, so it takes 2131034436.
     */
    public static final int joda_time_android_tzdata_australia_lord_howe = 2131034436;
    public static final int joda_time_android_tzdata_australia_melbourne = 2131034437;
    public static final int joda_time_android_tzdata_australia_perth = 2131034438;
    public static final int joda_time_android_tzdata_australia_sydney = 2131034439;

    /**
     * Others
     */
    public static final int joda_time_android_tzdata_cet = 2131034440;
    /**
     * The header above cet covers five fields, 2131034440 to 2131034444, whose names carry no
     * region prefix. cst6cdt follows cet because s sorts after e in the second letter.
     */
    public static final int joda_time_android_tzdata_cst6cdt = 2131034441;
    public static final int joda_time_android_tzdata_eet = 2131034442;
    public static final int joda_time_android_tzdata_est = 2131034443;
    /**
     * est at 2131034443 sorts before est5edt at 2131034444 because it is a prefix, and both sort
     * before etc because s comes before t.
     */
    public static final int joda_time_android_tzdata_est5edt = 2131034444;

    /**
     * GMT
     */
    public static final int joda_time_android_tzdata_etc_gmt = 2131034445;
    /**
     * Numeric suffixes sort as text, not as numbers, so gmt_10 through gmt_14 at 2131034447 to
     * 2131034451 come before gmt_2 at 2131034452. An id cannot be worked out from the number in
     * the name; look it up by field.
     */
    public static final int joda_time_android_tzdata_etc_gmt_1 = 2131034446;
    public static final int joda_time_android_tzdata_etc_gmt_10 = 2131034447;
    public static final int joda_time_android_tzdata_etc_gmt_11 = 2131034448;
    public static final int joda_time_android_tzdata_etc_gmt_12 = 2131034449;
    public static final int joda_time_android_tzdata_etc_gmt_13 = 2131034450;
    public static final int joda_time_android_tzdata_etc_gmt_14 = 2131034451;
    /**
     * gmt_2 takes 2131034452, five steps above gmt_1 at 2131034446, because the five two-digit
     * suffixes 10 to 14 sort between them.
     */
    public static final int joda_time_android_tzdata_etc_gmt_2 = 2131034452;
    public static final int joda_time_android_tzdata_etc_gmt_3 = 2131034453;
    public static final int joda_time_android_tzdata_etc_gmt_4 = 2131034454;
    public static final int joda_time_android_tzdata_etc_gmt_5 = 2131034455;
    public static final int joda_time_android_tzdata_etc_gmt_6 = 2131034456;
    public static final int joda_time_android_tzdata_etc_gmt_7 = 2131034457;
    public static final int joda_time_android_tzdata_etc_gmt_8 = 2131034458;
    /**
     * gmt_9 at 2131034459 ends the gmt_ series. With the bare gmt field, the series holds 15
     * fields, the 14 suffixes plus gmt itself at 2131034445.
     */
    public static final int joda_time_android_tzdata_etc_gmt_9 = 2131034459;
    /**
     * The gmtplus fields follow every gmt_ field because the underscore, code 95, sorts before p,
     * code 112. This series has 12 suffixes, not 14, running from 2131034460 to 2131034471, and
     * again 10 to 12 sort before 2.
     */
    public static final int joda_time_android_tzdata_etc_gmtplus1 = 2131034460;
    public static final int joda_time_android_tzdata_etc_gmtplus10 = 2131034461;
    public static final int joda_time_android_tzdata_etc_gmtplus11 = 2131034462;
    public static final int joda_time_android_tzdata_etc_gmtplus12 = 2131034463;
    public static final int joda_time_android_tzdata_etc_gmtplus2 = 2131034464;
    public static final int joda_time_android_tzdata_etc_gmtplus3 = 2131034465;
    public static final int joda_time_android_tzdata_etc_gmtplus4 = 2131034466;
    public static final int joda_time_android_tzdata_etc_gmtplus5 = 2131034467;
    public static final int joda_time_android_tzdata_etc_gmtplus6 = 2131034468;
    public static final int joda_time_android_tzdata_etc_gmtplus7 = 2131034469;
    public static final int joda_time_android_tzdata_etc_gmtplus8 = 2131034470;
    /**
     * gmtplus9 at 2131034471 closes the series. The single uct and utc fields follow at 2131034472
     * and 2131034473, uct first because c sorts before t.
     */
    public static final int joda_time_android_tzdata_etc_gmtplus9 = 2131034471;

    /**
     * UCT
     */
    public static final int joda_time_android_tzdata_etc_uct = 2131034472;

    /**
     * UTC
     */
    public static final int joda_time_android_tzdata_etc_utc = 2131034473;

    /**
     * Europe
     */
    public static final int joda_time_android_tzdata_europe_amsterdam = 2131034474;
    /**
     * The Europe run has 59 fields, from amsterdam at 2131034474 to zurich at 2131034532. andorra
     * is one above amsterdam.
     */
    public static final int joda_time_android_tzdata_europe_andorra = 2131034475;
    public static final int joda_time_android_tzdata_europe_athens = 2131034476;
    public static final int joda_time_android_tzdata_europe_belfast = 2131034477;
    public static final int joda_time_android_tzdata_europe_belgrade = 2131034478;
    public static final int joda_time_android_tzdata_europe_berlin = 2131034479;
    public static final int joda_time_android_tzdata_europe_bratislava = 2131034480;
    public static final int joda_time_android_tzdata_europe_brussels = 2131034481;
    public static final int joda_time_android_tzdata_europe_bucharest = 2131034482;
    public static final int joda_time_android_tzdata_europe_budapest = 2131034483;
    /**
     * busingen follows budapest because "bus" sorts after "bud", which puts it at 2131034484.
     */
    public static final int joda_time_android_tzdata_europe_busingen = 2131034484;
    public static final int joda_time_android_tzdata_europe_chisinau = 2131034485;
    public static final int joda_time_android_tzdata_europe_copenhagen = 2131034486;
    public static final int joda_time_android_tzdata_europe_dublin = 2131034487;
    public static final int joda_time_android_tzdata_europe_gibraltar = 2131034488;
    public static final int joda_time_android_tzdata_europe_guernsey = 2131034489;
    public static final int joda_time_android_tzdata_europe_helsinki = 2131034490;
    /**
     * isle_of_man at 2131034491 comes before istanbul at 2131034492 because l sorts before t in
     * the third letter.
     */
    public static final int joda_time_android_tzdata_europe_isle_of_man = 2131034491;
    public static final int joda_time_android_tzdata_europe_istanbul = 2131034492;
    public static final int joda_time_android_tzdata_europe_jersey = 2131034493;
    public static final int joda_time_android_tzdata_europe_kaliningrad = 2131034494;
    public static final int joda_time_android_tzdata_europe_kiev = 2131034495;
    public static final int joda_time_android_tzdata_europe_lisbon = 2131034496;
    public static final int joda_time_android_tzdata_europe_ljubljana = 2131034497;
    public static final int joda_time_android_tzdata_europe_london = 2131034498;
    public static final int joda_time_android_tzdata_europe_luxembourg = 2131034499;
    public static final int joda_time_android_tzdata_europe_madrid = 2131034500;
    public static final int joda_time_android_tzdata_europe_malta = 2131034501;
    public static final int joda_time_android_tzdata_europe_mariehamn = 2131034502;
    public static final int joda_time_android_tzdata_europe_minsk = 2131034503;
    public static final int joda_time_android_tzdata_europe_monaco = 2131034504;
    public static final int joda_time_android_tzdata_europe_moscow = 2131034505;
    public static final int joda_time_android_tzdata_europe_nicosia = 2131034506;
    public static final int joda_time_android_tzdata_europe_oslo = 2131034507;
    public static final int joda_time_android_tzdata_europe_paris = 2131034508;
    public static final int joda_time_android_tzdata_europe_podgorica = 2131034509;
    public static final int joda_time_android_tzdata_europe_prague = 2131034510;
    public static final int joda_time_android_tzdata_europe_riga = 2131034511;
    public static final int joda_time_android_tzdata_europe_rome = 2131034512;
    /**
     * samara at 2131034513 precedes san_marino at 2131034514 because m sorts before n in the third
     * letter.
     */
    public static final int joda_time_android_tzdata_europe_samara = 2131034513;
    public static final int joda_time_android_tzdata_europe_san_marino = 2131034514;
    public static final int joda_time_android_tzdata_europe_sarajevo = 2131034515;
    public static final int joda_time_android_tzdata_europe_simferopol = 2131034516;
    public static final int joda_time_android_tzdata_europe_skopje = 2131034517;
    public static final int joda_time_android_tzdata_europe_sofia = 2131034518;
    public static final int joda_time_android_tzdata_europe_stockholm = 2131034519;
    public static final int joda_time_android_tzdata_europe_tallinn = 2131034520;
    public static final int joda_time_android_tzdata_europe_tirane = 2131034521;
    /**
     * tiraspol follows tirane because s sorts after n in the fifth letter, so its value is
     * 2131034522.
     */
    public static final int joda_time_android_tzdata_europe_tiraspol = 2131034522;
    public static final int joda_time_android_tzdata_europe_uzhgorod = 2131034523;
    public static final int joda_time_android_tzdata_europe_vaduz = 2131034524;
    public static final int joda_time_android_tzdata_europe_vatican = 2131034525;
    public static final int joda_time_android_tzdata_europe_vienna = 2131034526;
    public static final int joda_time_android_tzdata_europe_vilnius = 2131034527;
    public static final int joda_time_android_tzdata_europe_volgograd = 2131034528;
    public static final int joda_time_android_tzdata_europe_warsaw = 2131034529;
    public static final int joda_time_android_tzdata_europe_zagreb = 2131034530;
    public static final int joda_time_android_tzdata_europe_zaporozhye = 2131034531;
    /**
     * zurich ends the Europe run at 2131034532. 2131034532 minus 2131034474 is 58, which confirms
     * 59 fields.
     */
    public static final int joda_time_android_tzdata_europe_zurich = 2131034532;

    /**
     * hst stands alone between europe and indian at 2131034533, because h sorts between e and i.
     */
    public static final int joda_time_android_tzdata_hst = 2131034533;

    /**
     * Indian
     */
    public static final int joda_time_android_tzdata_indian_antananarivo = 2131034534;
    /**
     * The Indian run has 11 fields, from antananarivo at 2131034534 to reunion at 2131034544.
     * chagos is one above antananarivo.
     */
    public static final int joda_time_android_tzdata_indian_chagos = 2131034535;
    public static final int joda_time_android_tzdata_indian_christmas = 2131034536;
    public static final int joda_time_android_tzdata_indian_cocos = 2131034537;
    public static final int joda_time_android_tzdata_indian_comoro = 2131034538;
    public static final int joda_time_android_tzdata_indian_kerguelen = 2131034539;
    public static final int joda_time_android_tzdata_indian_mahe = 2131034540;
    /**
     * mahe, maldives, mauritius and mayotte are ordered by their third letters h, l, u and y,
     * which gives 2131034540 to 2131034543.
     */
    public static final int joda_time_android_tzdata_indian_maldives = 2131034541;
    public static final int joda_time_android_tzdata_indian_mauritius = 2131034542;
    public static final int joda_time_android_tzdata_indian_mayotte = 2131034543;
    public static final int joda_time_android_tzdata_indian_reunion = 2131034544;


    /**
     * met, mst and mst7mdt take 2131034545 to 2131034547 and sort between indian and pacific
     * because m falls between i and p.
     */
    public static final int joda_time_android_tzdata_met = 2131034545;
    public static final int joda_time_android_tzdata_mst = 2131034546;
    /**
     * mst7mdt follows mst because mst is its prefix, so it gets the higher id, 2131034547.
     */
    public static final int joda_time_android_tzdata_mst7mdt = 2131034547;

    /**
     * Pacific
     */
    public static final int joda_time_android_tzdata_pacific_apia = 2131034548;
    /**
     * The Pacific run has 39 fields, from apia at 2131034548 to wallis at 2131034586. auckland is
     * one above apia.
     */
    public static final int joda_time_android_tzdata_pacific_auckland = 2131034549;
    public static final int joda_time_android_tzdata_pacific_bougainville = 2131034550;
    public static final int joda_time_android_tzdata_pacific_chatham = 2131034551;
    public static final int joda_time_android_tzdata_pacific_chuuk = 2131034552;
    public static final int joda_time_android_tzdata_pacific_easter = 2131034553;
    public static final int joda_time_android_tzdata_pacific_efate = 2131034554;
    public static final int joda_time_android_tzdata_pacific_enderbury = 2131034555;
    public static final int joda_time_android_tzdata_pacific_fakaofo = 2131034556;
    public static final int joda_time_android_tzdata_pacific_fiji = 2131034557;
    public static final int joda_time_android_tzdata_pacific_funafuti = 2131034558;
    public static final int joda_time_android_tzdata_pacific_galapagos = 2131034559;
    public static final int joda_time_android_tzdata_pacific_gambier = 2131034560;
    public static final int joda_time_android_tzdata_pacific_guadalcanal = 2131034561;
    public static final int joda_time_android_tzdata_pacific_guam = 2131034562;
    public static final int joda_time_android_tzdata_pacific_honolulu = 2131034563;
    public static final int joda_time_android_tzdata_pacific_johnston = 2131034564;
    public static final int joda_time_android_tzdata_pacific_kiritimati = 2131034565;
    public static final int joda_time_android_tzdata_pacific_kosrae = 2131034566;
    /**
     * kwajalein at 2131034567 follows kosrae because w sorts after o in the second letter.
     */
    public static final int joda_time_android_tzdata_pacific_kwajalein = 2131034567;
    public static final int joda_time_android_tzdata_pacific_majuro = 2131034568;
    public static final int joda_time_android_tzdata_pacific_marquesas = 2131034569;
    public static final int joda_time_android_tzdata_pacific_midway = 2131034570;
    public static final int joda_time_android_tzdata_pacific_nauru = 2131034571;
    public static final int joda_time_android_tzdata_pacific_niue = 2131034572;
    public static final int joda_time_android_tzdata_pacific_norfolk = 2131034573;
    public static final int joda_time_android_tzdata_pacific_noumea = 2131034574;
    /**
     * pago_pago comes before palau because g sorts before l in the third letter, so the values are
     * 2131034575 and 2131034576.
     */
    public static final int joda_time_android_tzdata_pacific_pago_pago = 2131034575;
    public static final int joda_time_android_tzdata_pacific_palau = 2131034576;
    public static final int joda_time_android_tzdata_pacific_pitcairn = 2131034577;
    public static final int joda_time_android_tzdata_pacific_pohnpei = 2131034578;
    /**
     * port_moresby follows pohnpei because "por" sorts after "poh", which gives it 2131034579.
     */
    public static final int joda_time_android_tzdata_pacific_port_moresby = 2131034579;
    public static final int joda_time_android_tzdata_pacific_rarotonga = 2131034580;
    public static final int joda_time_android_tzdata_pacific_saipan = 2131034581;
    public static final int joda_time_android_tzdata_pacific_tahiti = 2131034582;
    public static final int joda_time_android_tzdata_pacific_tarawa = 2131034583;
    public static final int joda_time_android_tzdata_pacific_tongatapu = 2131034584;
    public static final int joda_time_android_tzdata_pacific_wake = 2131034585;
    /**
     * wallis ends the Pacific run at 2131034586. 2131034586 minus 2131034548 is 38, which confirms
     * 39 fields.
     */
    public static final int joda_time_android_tzdata_pacific_wallis = 2131034586;

    /**
     * pst8pdt follows every pacific field because s sorts after a in the second letter, which
     * gives it 2131034587.
     */
    public static final int joda_time_android_tzdata_pst8pdt = 2131034587;
    /**
     * wet at 2131034588 follows pst8pdt because w sorts after p.
     */
    public static final int joda_time_android_tzdata_wet = 2131034588;
    /**
     * zoneinfomap sorts last, so it holds the highest value, 2131034589. That is still 16449058
     * below Integer.MAX_VALUE, 2147483647, so the int type has room for it. Because every value is
     * distinct, a switch over these constants or a reverse lookup from value to field never meets
     * two fields with the same value.
     */
    public static final int joda_time_android_tzdata_zoneinfomap = 2131034589;



}
