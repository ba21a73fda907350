/*
 * Maps fixed names to int values in two nested holders, StringIds and DrawableIds, and has no
 * methods and no mutable state. Every field is public static final int with a literal initializer,
 * which makes it a compile-time constant. Java copies the literal into each class that reads it,
 * so an edited value reaches a reader only after that reader is recompiled. Reading one of these
 * fields does not even initialize its holder class, so there is no call order to respect. The two
 * holders use separate numeric ranges but repeat a few names, so a reader must say which holder it
 * means.
 */
package com.zalrabex.morph;

/**
 * The top level declares no fields of its own and serves only as a namespace. Both nested holders
 * are static, so reaching a constant never needs a ResourceIds instance. Because the class is
 * final, no subclass can add names to the set; a new name has to be added as a field in one of the
 * nested holders.
 */
public final class ResourceIds {

    /**
     * Holds 955 fields, and their values run from 2131296256 to 2131297210, a span of exactly 955
     * numbers. Numeric order follows the order in which the names compare as Java strings, not
     * their order in the source. For example, _10_xag (2131296256) sits below _1_aed (2131296262)
     * even though it is listed later: at the third character, '0' has a lower character code than
     * '_'. Never work out a value from a neighbour's position in the listing.
     */
    public static final class StringIds {
        /**
         * Listed first, yet its value 2131296420 falls between _1_zmw (2131296419) and acre
         * (2131296421). That is because "ab" sorts after every name that starts with an
         * underscore. It is the one place in this holder where a plain word is placed out of its
         * numeric position.
         */
        public static final int about = 2131296420;
        /**
         * The _1_ block holds 158 names, _1_aed to _1_zmw, spanning 2131296262 to 2131296419. A
         * Java identifier cannot begin with a digit, so a name that starts with 1 needs the
         * leading underscore. Every suffix after _1_ is three letters. The same suffixes name
         * flag_ fields in DrawableIds except xaf, xcd, xdr, xof and xpf, which have no flag_
         * field. A lookup that joins flag_ to one of these suffixes must handle those five.
         */
        public static final int _1_aed = 2131296262;
        public static final int _1_afn = 2131296263;
        public static final int _1_all = 2131296264;
        public static final int _1_amd = 2131296265;
        public static final int _1_ang = 2131296266;
        public static final int _1_aoa = 2131296267;
        public static final int _1_ars = 2131296268;
        public static final int _1_aud = 2131296269;
        public static final int _1_awg = 2131296270;
        public static final int _1_azn = 2131296271;
        public static final int _1_bam = 2131296272;
        public static final int _1_bbd = 2131296273;
        public static final int _1_bdt = 2131296274;
        public static final int _1_bgn = 2131296275;
        public static final int _1_bhd = 2131296276;
        public static final int _1_bif = 2131296277;
        public static final int _1_bmd = 2131296278;
        public static final int _1_bnd = 2131296279;
        public static final int _1_bob = 2131296280;
        public static final int _1_brl = 2131296281;
        public static final int _1_bsd = 2131296282;
        public static final int _1_btc = 2131296283;
        public static final int _1_btn = 2131296284;
        public static final int _1_bwp = 2131296285;
        public static final int _1_byr = 2131296286;
        public static final int _1_bzd = 2131296287;
        public static final int _1_cad = 2131296288;
        public static final int _1_cdf = 2131296289;
        public static final int _1_chf = 2131296290;
        public static final int _1_clp = 2131296291;
        public static final int _1_cny = 2131296292;
        public static final int _1_cop = 2131296293;
        public static final int _1_crc = 2131296294;
        public static final int _1_cup = 2131296295;
        public static final int _1_cve = 2131296296;
        public static final int _1_czk = 2131296297;
        public static final int _1_djf = 2131296298;
        public static final int _1_dkk = 2131296299;
        public static final int _1_dop = 2131296300;
        public static final int _1_dzd = 2131296301;
        public static final int _1_egp = 2131296302;
        public static final int _1_ern = 2131296303;
        public static final int _1_etb = 2131296304;
        public static final int _1_eur = 2131296305;
        public static final int _1_fjd = 2131296306;
        public static final int _1_fkp = 2131296307;
        public static final int _1_gbp = 2131296308;
        public static final int _1_gel = 2131296309;
        public static final int _1_ghs = 2131296310;
        public static final int _1_gip = 2131296311;
        public static final int _1_gmd = 2131296312;
        public static final int _1_gnf = 2131296313;
        public static final int _1_gtq = 2131296314;
        public static final int _1_gyd = 2131296315;
        public static final int _1_hkd = 2131296316;
        public static final int _1_hnl = 2131296317;
        public static final int _1_hrk = 2131296318;
        public static final int _1_htg = 2131296319;
        public static final int _1_huf = 2131296320;
        public static final int _1_idr = 2131296321;
        public static final int _1_ils = 2131296322;
        public static final int _1_inr = 2131296323;
        public static final int _1_iqd = 2131296324;
        public static final int _1_irr = 2131296325;
        public static final int _1_isk = 2131296326;
        public static final int _1_jmd = 2131296327;
        public static final int _1_jod = 2131296328;
        public static final int _1_jpy = 2131296329;
        public static final int _1_kes = 2131296330;
        public static final int _1_kgs = 2131296331;
        public static final int _1_khr = 2131296332;
        public static final int _1_kmf = 2131296333;
        public static final int _1_kpw = 2131296334;
        public static final int _1_krw = 2131296335;
        public static final int _1_kwd = 2131296336;
        public static final int _1_kyd = 2131296337;
        public static final int _1_kzt = 2131296338;
        public static final int _1_lak = 2131296339;
        public static final int _1_lbp = 2131296340;
        public static final int _1_lkr = 2131296341;
        public static final int _1_lrd = 2131296342;
        public static final int _1_lsl = 2131296343;
        public static final int _1_ltl = 2131296344;
        public static final int _1_lvl = 2131296345;
        public static final int _1_lyd = 2131296346;
        public static final int _1_mad = 2131296347;
        public static final int _1_mdl = 2131296348;
        public static final int _1_mga = 2131296349;
        public static final int _1_mkd = 2131296350;
        public static final int _1_mmk = 2131296351;
        public static final int _1_mnt = 2131296352;
        public static final int _1_mop = 2131296353;
        public static final int _1_mro = 2131296354;
        public static final int _1_mur = 2131296355;
        public static final int _1_mvr = 2131296356;
        public static final int _1_mwk = 2131296357;
        public static final int _1_mxn = 2131296358;
        public static final int _1_myr = 2131296359;
        public static final int _1_mzn = 2131296360;
        public static final int _1_nad = 2131296361;
        public static final int _1_ngn = 2131296362;
        public static final int _1_nio = 2131296363;
        public static final int _1_nok = 2131296364;
        public static final int _1_npr = 2131296365;
        public static final int _1_nzd = 2131296366;
        public static final int _1_omr = 2131296367;
        public static final int _1_pab = 2131296368;
        public static final int _1_pen = 2131296369;
        public static final int _1_pgk = 2131296370;
        public static final int _1_php = 2131296371;
        public static final int _1_pkr = 2131296372;
        public static final int _1_pln = 2131296373;
        public static final int _1_pyg = 2131296374;
        public static final int _1_qar = 2131296375;
        public static final int _1_ron = 2131296376;
        public static final int _1_rsd = 2131296377;
        public static final int _1_rub = 2131296378;
        public static final int _1_rwf = 2131296379;
        public static final int _1_sar = 2131296380;
        public static final int _1_sbd = 2131296381;
        public static final int _1_scr = 2131296382;
        public static final int _1_sdg = 2131296383;
        public static final int _1_sek = 2131296384;
        public static final int _1_sgd = 2131296385;
        public static final int _1_shp = 2131296386;
        public static final int _1_sll = 2131296387;
        public static final int _1_sos = 2131296388;
        public static final int _1_srd = 2131296389;
        public static final int _1_std = 2131296390;
        public static final int _1_svc = 2131296391;
        public static final int _1_syp = 2131296392;
        public static final int _1_szl = 2131296393;
        public static final int _1_thb = 2131296394;
        public static final int _1_tjs = 2131296395;
        public static final int _1_tmt = 2131296396;
        public static final int _1_tnd = 2131296397;
        public static final int _1_top = 2131296398;
        /**
         * try is a Java keyword, so it can never be a field name by itself. It appears here only
         * inside longer names, this one and DrawableIds.flag_try.
         */
        public static final int _1_try = 2131296399;
        public static final int _1_ttd = 2131296400;
        public static final int _1_twd = 2131296401;
        public static final int _1_tzs = 2131296402;
        public static final int _1_uah = 2131296403;
        public static final int _1_ugx = 2131296404;
        public static final int _1_usd = 2131296405;
        public static final int _1_uyu = 2131296406;
        public static final int _1_uzs = 2131296407;
        public static final int _1_vef = 2131296408;
        public static final int _1_vnd = 2131296409;
        public static final int _1_vuv = 2131296410;
        public static final int _1_wst = 2131296411;
        public static final int _1_xaf = 2131296412;
        public static final int _1_xcd = 2131296413;
        public static final int _1_xdr = 2131296414;
        public static final int _1_xof = 2131296415;
        public static final int _1_xpf = 2131296416;
        public static final int _1_yer = 2131296417;
        public static final int _1_zar = 2131296418;
        public static final int _1_zmw = 2131296419;
        /**
         * These six names hold 2131296256 to 2131296261, the lowest values in StringIds, although
         * they are listed after the _1_ block. Their suffixes have no flag_ field in DrawableIds
         * and no _1_ field here. Code that handles _1_ and _10_ names together must tell the two
         * prefixes apart, and they differ only by the digit 0.
         */
        public static final int _10_xag = 2131296256;
        public static final int _10_xal = 2131296257;
        public static final int _10_xau = 2131296258;
        public static final int _10_xcp = 2131296259;
        public static final int _10_xpd = 2131296260;
        public static final int _10_xpt = 2131296261;
        /**
         * From acre to year, 790 fields cover the 790 values 2131296421 to 2131297210. Most names
         * have a partner ending in _c that sorts right after it and holds the next number, such as
         * acre at 2131296421 and acre_c at 2131296422. The pairing is not complete. Names such as
         * barrel_dry, carcel, century and cord have no _c field, and ton_c, ton_force_c, t_f_ft_c
         * and t_f_in_c have no base field. Code that builds one name from the other must check
         * that the target exists.
         */
        public static final int acre = 2131296421;
        public static final int acre_c = 2131296422;
        public static final int acre_foot = 2131296423;
        public static final int acre_foot_c = 2131296424;
        public static final int acre_inch = 2131296425;
        public static final int acre_inch_c = 2131296426;
        /**
         * angle is one of 22 plain-word names spread through the run, among them area, energy,
         * force, length, mass, power, speed, time and volume; none has a _c field. DrawableIds has
         * icon_ names for the same words, but five differ. currencies, digital_storage, length,
         * luminous_int and mass appear there as icon_currency, icon_data, icon_lenght,
         * icon_luminousintensity and icon_massweight. Forming an icon name by putting icon_ before
         * the word fails for those five.
         */
        public static final int angle = 2131296427;
        public static final int angstrom = 2131296428;
        public static final int angstrom_c = 2131296429;
        /**
         * app_name, app_name_trim and app_name_trim_v are three separate fields with the
         * consecutive values 2131296430 to 2131296432. None is an alias of another, so each
         * reference reaches only the entry it names.
         */
        public static final int app_name = 2131296430;
        public static final int app_name_trim = 2131296431;
        public static final int app_name_trim_v = 2131296432;
        public static final int are = 2131296433;
        public static final int are_c = 2131296434;
        public static final int area = 2131296435;
        public static final int astronom_unit = 2131296436;
        public static final int astronom_unit_c = 2131296437;
        public static final int atm = 2131296438;
        public static final int atm_c = 2131296439;
        public static final int atm_tech = 2131296440;
        public static final int atm_tech_c = 2131296441;
        public static final int atomic_mass = 2131296442;
        public static final int atomic_mass_c = 2131296443;
        /**
         * Like every field here, this is a plain int, 2131296444. No text of any kind is stored in
         * this class, so reading the field yields that number and nothing more. The same holds for
         * interstitial_ad_unit_id.
         */
        public static final int banner_ad_unit_id = 2131296444;
        public static final int bar = 2131296445;
        public static final int bar_c = 2131296446;
        public static final int barn = 2131296447;
        public static final int barn_c = 2131296448;
        public static final int barrel = 2131296449;
        public static final int barrel_c = 2131296450;
        public static final int barrel_dry = 2131296451;
        public static final int barrel_oil = 2131296452;
        public static final int bel = 2131296453;
        public static final int bel_c = 2131296454;
        /**
         * No field is named byte, because byte is a Java keyword and cannot name a field. The
         * storage names that contain the word are longer ones such as storage_byte, kilobyte and
         * megabyte, each with its own _c field.
         */
        public static final int bit = 2131296455;
        public static final int bit_c = 2131296456;
        /**
         * btu, btu_h, btu_m and btu_s are four separate bases, each with a _c field, giving eight
         * consecutive values from 2131296457 to 2131296464. A reader that needs one of them must
         * name it exactly. No name here is derived from another at run time.
         */
        public static final int btu = 2131296457;
        public static final int btu_c = 2131296458;
        public static final int btu_h = 2131296459;
        public static final int btu_h_c = 2131296460;
        public static final int btu_m = 2131296461;
        public static final int btu_m_c = 2131296462;
        public static final int btu_s = 2131296463;
        public static final int btu_s_c = 2131296464;
        public static final int bushel = 2131296465;
        public static final int bushel_c = 2131296466;
        /**
         * The c_ names run from c_centimeter to c_yard_c and sort ahead of caliber because '_' has
         * a lower character code than any lower-case letter. Their values are 2131296467 to
         * 2131296482, and caliber follows at 2131296483.
         */
        public static final int c_centimeter = 2131296467;
        public static final int c_centimeter_c = 2131296468;
        public static final int c_decimeter = 2131296469;
        public static final int c_decimeter_c = 2131296470;
        public static final int c_foot = 2131296471;
        public static final int c_foot_c = 2131296472;
        public static final int c_inch = 2131296473;
        public static final int c_inch_c = 2131296474;
        public static final int c_meter = 2131296475;
        public static final int c_meter_c = 2131296476;
        public static final int c_mile = 2131296477;
        public static final int c_mile_c = 2131296478;
        public static final int c_millimeter = 2131296479;
        public static final int c_millimeter_c = 2131296480;
        public static final int c_yard = 2131296481;
        public static final int c_yard_c = 2131296482;
        public static final int caliber = 2131296483;
        public static final int caliber_c = 2131296484;
        /**
         * calorie, calorie_h, calorie_m, calorie_s and calorie_nut are five distinct fields, and
         * calorie_nut is the only one without a _c field. The same base-plus-letter pattern
         * appears for kilocalorie, kilojoule and joule.
         */
        public static final int calorie = 2131296485;
        public static final int calorie_c = 2131296486;
        public static final int calorie_h = 2131296487;
        public static final int calorie_h_c = 2131296488;
        public static final int calorie_m = 2131296489;
        public static final int calorie_m_c = 2131296490;
        public static final int calorie_nut = 2131296491;
        public static final int calorie_s = 2131296492;
        public static final int calorie_s_c = 2131296493;
        /**
         * The candela_ family has six bases from candela to candela_ster_m, each with a _c field.
         * Its values, 2131296494 to 2131296505, are separate from the lumen_ and kilocandela_m
         * fields further down, even where the words look related.
         */
        public static final int candela = 2131296494;
        public static final int candela_c = 2131296495;
        public static final int candela_cm = 2131296496;
        public static final int candela_cm_c = 2131296497;
        public static final int candela_ft = 2131296498;
        public static final int candela_ft_c = 2131296499;
        public static final int candela_in = 2131296500;
        public static final int candela_in_c = 2131296501;
        public static final int candela_m = 2131296502;
        public static final int candela_m_c = 2131296503;
        public static final int candela_ster_m = 2131296504;
        public static final int candela_ster_m_c = 2131296505;
        public static final int candle = 2131296506;
        public static final int candle_c = 2131296507;
        public static final int carat = 2131296508;
        public static final int carat_c = 2131296509;
        public static final int carcel = 2131296510;
        public static final int centigram = 2131296511;
        public static final int centigram_c = 2131296512;
        public static final int centiliter = 2131296513;
        public static final int centiliter_c = 2131296514;
        public static final int centimeter = 2131296515;
        public static final int centimeter_c = 2131296516;
        /**
         * Among the time words, day, hour, minute, second, year, microsecond, millisecond and
         * nanosecond have _c fields. century, decade, week, month, millennium and the names ending
         * in -ennial have none. A loop that looks up a _c field for every time word has to allow
         * for that.
         */
        public static final int century = 2131296517;
        public static final int chain = 2131296518;
        public static final int chain_c = 2131296519;
        public static final int change_color = 2131296520;
        public static final int circle = 2131296521;
        public static final int cm_candle = 2131296522;
        public static final int cm_candle_c = 2131296523;
        /**
         * The common_google_play_services_ and common_signin_button_ names hold 2131296524 to
         * 2131296541. They sit in the same numbered run between cm_candle_c and copied, so
         * StringIds reads them like any other field.
         */
        public static final int common_google_play_services_enable_button = 2131296524;
        public static final int common_google_play_services_enable_text = 2131296525;
        public static final int common_google_play_services_enable_title = 2131296526;
        public static final int common_google_play_services_install_button = 2131296527;
        public static final int common_google_play_services_install_text = 2131296528;
        public static final int common_google_play_services_install_title = 2131296529;
        public static final int common_google_play_services_notification_channel_name = 2131296530;
        public static final int common_google_play_services_notification_ticker = 2131296531;
        public static final int common_google_play_services_unknown_issue = 2131296532;
        public static final int common_google_play_services_unsupported_text = 2131296533;
        public static final int common_google_play_services_update_button = 2131296534;
        public static final int common_google_play_services_update_text = 2131296535;
        public static final int common_google_play_services_update_title = 2131296536;
        public static final int common_google_play_services_updating_text = 2131296537;
        public static final int common_google_play_services_wear_update_text = 2131296538;
        public static final int common_open_on_phone = 2131296539;
        public static final int common_signin_button_text = 2131296540;
        public static final int common_signin_button_text_long = 2131296541;
        public static final int copied = 2131296542;
        public static final int cord = 2131296543;
        /**
         * cup, customary_cup, legal_cup and metric_cup are four fields, none with a _c field.
         * StringIds.cup (2131296544) shares nothing but letters with _1_cup (2131296295) and
         * DrawableIds.flag_cup. A text search for cup across the names finds all of them.
         */
        public static final int cup = 2131296544;
        public static final int currencies = 2131296545;
        public static final int customary_cup = 2131296546;
        public static final int day = 2131296547;
        public static final int day_c = 2131296548;
        public static final int decade = 2131296549;
        public static final int decagram = 2131296550;
        public static final int decagram_c = 2131296551;
        public static final int decaliter = 2131296552;
        public static final int decaliter_c = 2131296553;
        public static final int decibar = 2131296554;
        public static final int decibar_c = 2131296555;
        public static final int decibel = 2131296556;
        public static final int decibel_c = 2131296557;
        public static final int decigram = 2131296558;
        public static final int decigram_c = 2131296559;
        public static final int deciliter = 2131296560;
        public static final int deciliter_c = 2131296561;
        public static final int decimeter = 2131296562;
        public static final int decimeter_c = 2131296563;
        public static final int default_web_client_id = 2131296564;
        /**
         * degree and its seven suffixed forms, celsius, delisle, fahrenheit, newton, rankine,
         * reaumur and roemer, each have a _c field. That gives 16 consecutive values from
         * 2131296565 to 2131296580. degree_newton is unrelated to the newton field further down.
         */
        public static final int degree = 2131296565;
        public static final int degree_c = 2131296566;
        public static final int degree_celsius = 2131296567;
        public static final int degree_celsius_c = 2131296568;
        public static final int degree_delisle = 2131296569;
        public static final int degree_delisle_c = 2131296570;
        public static final int degree_fahrenheit = 2131296571;
        public static final int degree_fahrenheit_c = 2131296572;
        public static final int degree_newton = 2131296573;
        public static final int degree_newton_c = 2131296574;
        public static final int degree_rankine = 2131296575;
        public static final int degree_rankine_c = 2131296576;
        public static final int degree_reaumur = 2131296577;
        public static final int degree_reaumur_c = 2131296578;
        public static final int degree_roemer = 2131296579;
        public static final int degree_roemer_c = 2131296580;
        public static final int dessertspoon = 2131296581;
        public static final int digital_storage = 2131296582;
        public static final int dram = 2131296583;
        public static final int dram_c = 2131296584;
        public static final int dyne = 2131296585;
        public static final int dyne_c = 2131296586;
        public static final int energy = 2131296587;
        public static final int erg = 2131296588;
        public static final int erg_s = 2131296589;
        public static final int erg_s_c = 2131296590;
        public static final int ev = 2131296591;
        public static final int ev_c = 2131296592;
        /**
         * StringIds.facebook (2131296593) and DrawableIds.facebook (2131034138) share a name but
         * not a value. The same is true of instagram, search and share. If both holders are
         * brought in with static wildcard imports, any unqualified use of these four names is a
         * compile-time ambiguity error.
         */
        public static final int facebook = 2131296593;
        public static final int fathom = 2131296594;
        public static final int fathom_c = 2131296595;
        public static final int favourites = 2131296596;
        public static final int firebase_database_url = 2131296597;
        public static final int fluid_ounce = 2131296598;
        public static final int fluid_ounce_c = 2131296599;
        public static final int foot = 2131296600;
        public static final int foot_c = 2131296601;
        public static final int foot_h = 2131296602;
        public static final int foot_h_c = 2131296603;
        public static final int foot_m = 2131296604;
        public static final int foot_m_c = 2131296605;
        /**
         * The foot_pound_f_ names differ from ftlb and from pound_f_ft and pound_f_in further
         * down. Each has its own value, so none can stand in for another when a reader selects an
         * entry.
         */
        public static final int foot_pound_f_h = 2131296606;
        public static final int foot_pound_f_h_c = 2131296607;
        public static final int foot_pound_f_m = 2131296608;
        public static final int foot_pound_f_m_c = 2131296609;
        public static final int foot_pound_f_s = 2131296610;
        public static final int foot_pound_f_s_c = 2131296611;
        public static final int foot_s = 2131296612;
        public static final int foot_s_c = 2131296613;
        public static final int force = 2131296614;
        public static final int frequency = 2131296615;
        public static final int ft_candle = 2131296616;
        public static final int ft_candle_c = 2131296617;
        public static final int ft_lambert = 2131296618;
        public static final int ft_lambert_c = 2131296619;
        public static final int ftlb = 2131296620;
        public static final int ftlb_c = 2131296621;
        public static final int fuel = 2131296622;
        public static final int furlong = 2131296623;
        public static final int furlong_c = 2131296624;
        public static final int g_f_cm = 2131296625;
        public static final int g_f_cm_c = 2131296626;
        public static final int gallon = 2131296627;
        public static final int gallon_c = 2131296628;
        public static final int gallon_mile = 2131296629;
        public static final int gallon_mile_c = 2131296630;
        /**
         * Java names are case-sensitive. gcm_defaultSenderId keeps its upper-case S and I, and
         * mmHg keeps its H, so every reference must match that casing exactly. Because these names
         * start with g and m, they still sort among the lower-case names.
         */
        public static final int gcm_defaultSenderId = 2131296631;
        public static final int general_cookies_details = 2131296632;
        public static final int general_cookies_info = 2131296633;
        /**
         * The storage names come in four forms at each of the kibi/kilo, mebi/mega, gibi/giga,
         * tebi/tera and pebi/peta levels, and each form has its own _c field. For example, gibibit
         * is 2131296634, gibibit_c 2131296635, gibibyte 2131296636 and gigabit 2131296638. A
         * reader picks one form by name; no conversion happens here.
         */
        public static final int gibibit = 2131296634;
        public static final int gibibit_c = 2131296635;
        public static final int gibibyte = 2131296636;
        public static final int gibibyte_c = 2131296637;
        public static final int gigabit = 2131296638;
        public static final int gigabit_c = 2131296639;
        public static final int gigabyte = 2131296640;
        public static final int gigabyte_c = 2131296641;
        public static final int gigahertz = 2131296642;
        public static final int gigahertz_c = 2131296643;
        public static final int gigajoule = 2131296644;
        public static final int gigajoule_c = 2131296645;
        public static final int gigajoule_s = 2131296646;
        public static final int gigajoule_s_c = 2131296647;
        public static final int gigapascal = 2131296648;
        public static final int gigapascal_c = 2131296649;
        public static final int gigawatt = 2131296650;
        public static final int gigawatt_c = 2131296651;
        public static final int gigawatth = 2131296652;
        public static final int gigawatth_c = 2131296653;
        public static final int gill = 2131296654;
        public static final int gon = 2131296655;
        /**
         * google_api_key, google_app_id, google_crash_reporting_api_key and google_storage_bucket
         * hold the consecutive ints 2131296656 to 2131296659. No key, identifier or bucket text is
         * stored in this class. The same is true of default_web_client_id, firebase_database_url
         * and project_id.
         */
        public static final int google_api_key = 2131296656;
        public static final int google_app_id = 2131296657;
        public static final int google_crash_reporting_api_key = 2131296658;
        public static final int google_storage_bucket = 2131296659;
        /**
         * grad and gon are separate fields, and only grad has a _c field.
         */
        public static final int grad = 2131296660;
        public static final int grad_c = 2131296661;
        public static final int grain = 2131296662;
        public static final int grain_c = 2131296663;
        public static final int gram = 2131296664;
        public static final int gram_c = 2131296665;
        public static final int gram_force = 2131296666;
        public static final int gram_force_c = 2131296667;
        /**
         * gray, kilogray, milligray and microgray each have a _c field, and so do rad, millirad,
         * sievert, millisievert and microsievert. Each name is a separate constant with no shared
         * value.
         */
        public static final int gray = 2131296668;
        public static final int gray_c = 2131296669;
        public static final int hectare = 2131296670;
        public static final int hectare_c = 2131296671;
        public static final int hectogram = 2131296672;
        public static final int hectogram_c = 2131296673;
        public static final int hectoliter = 2131296674;
        public static final int hectoliter_c = 2131296675;
        public static final int hectometer = 2131296676;
        public static final int hectometer_c = 2131296677;
        public static final int hectopascal = 2131296678;
        public static final int hectopascal_c = 2131296679;
        public static final int hefner_candle = 2131296680;
        public static final int help = 2131296681;
        public static final int hertz = 2131296682;
        public static final int hertz_c = 2131296683;
        public static final int hogshead = 2131296684;
        /**
         * horsepower_mechanical has no _c field, but horsepower_metric has one. pferdestarke
         * further down is yet another field, so code that lists these cannot assume they come in
         * matching pairs.
         */
        public static final int horsepower_mechanical = 2131296685;
        public static final int horsepower_metric = 2131296686;
        public static final int horsepower_metric_c = 2131296687;
        public static final int hour = 2131296688;
        public static final int hour_c = 2131296689;
        public static final int illumination = 2131296690;
        public static final int inch = 2131296691;
        public static final int inch_c = 2131296692;
        /**
         * infinity_neg, infinity_pos and nan are ints holding 2131296693, 2131296694 and
         * 2131296964. They are not the double values Double.NEGATIVE_INFINITY,
         * Double.POSITIVE_INFINITY or Double.NaN. A test such as someDouble == nan compares
         * against 2131296964.
         */
        public static final int infinity_neg = 2131296693;
        public static final int infinity_pos = 2131296694;
        /**
         * inlbf, inozf, lbfft, lbfin and ozfin are run-together names, separate from spelled-out
         * names such as pound_f_in and ounce_force. Each has its own value and its own _c field.
         */
        public static final int inlbf = 2131296695;
        public static final int inlbf_c = 2131296696;
        public static final int inozf = 2131296697;
        public static final int inozf_c = 2131296698;
        public static final int instagram = 2131296699;
        public static final int interstitial_ad_unit_id = 2131296700;
        /**
         * joule heads a family of ten bases: joule plus joule_centigram, joule_centimeter,
         * joule_g, joule_h, joule_kg, joule_m, joule_meter, joule_mg and joule_s. Each has a _c
         * field, giving 20 values from 2131296701 to 2131296720. joule_m and joule_meter are
         * different fields with different values.
         */
        public static final int joule = 2131296701;
        public static final int joule_c = 2131296702;
        public static final int joule_centigram = 2131296703;
        public static final int joule_centigram_c = 2131296704;
        public static final int joule_centimeter = 2131296705;
        public static final int joule_centimeter_c = 2131296706;
        public static final int joule_g = 2131296707;
        public static final int joule_g_c = 2131296708;
        public static final int joule_h = 2131296709;
        public static final int joule_h_c = 2131296710;
        public static final int joule_kg = 2131296711;
        public static final int joule_kg_c = 2131296712;
        public static final int joule_m = 2131296713;
        public static final int joule_m_c = 2131296714;
        public static final int joule_meter = 2131296715;
        public static final int joule_meter_c = 2131296716;
        public static final int joule_mg = 2131296717;
        public static final int joule_mg_c = 2131296718;
        public static final int joule_s = 2131296719;
        public static final int joule_s_c = 2131296720;
        public static final int kelvin = 2131296721;
        public static final int kelvin_c = 2131296722;
        /**
         * kg_f_cm, kg_f_m and kg_f_mm sort ahead of kgfcm and kgfm because '_' is lower than 'f'.
         * The spelled and run-together forms are different fields: kg_f_cm is 2131296723 and kgfcm
         * is 2131296729.
         */
        public static final int kg_f_cm = 2131296723;
        public static final int kg_f_cm_c = 2131296724;
        public static final int kg_f_m = 2131296725;
        public static final int kg_f_m_c = 2131296726;
        public static final int kg_f_mm = 2131296727;
        public static final int kg_f_mm_c = 2131296728;
        public static final int kgfcm = 2131296729;
        public static final int kgfcm_c = 2131296730;
        public static final int kgfm = 2131296731;
        public static final int kgfm_c = 2131296732;
        public static final int kibibit = 2131296733;
        public static final int kibibit_c = 2131296734;
        public static final int kibibyte = 2131296735;
        public static final int kibibyte_c = 2131296736;
        public static final int kilobit = 2131296737;
        public static final int kilobit_c = 2131296738;
        public static final int kilobyte = 2131296739;
        public static final int kilobyte_c = 2131296740;
        public static final int kilocalorie = 2131296741;
        public static final int kilocalorie_c = 2131296742;
        public static final int kilocalorie_h = 2131296743;
        public static final int kilocalorie_h_c = 2131296744;
        public static final int kilocalorie_m = 2131296745;
        public static final int kilocalorie_m_c = 2131296746;
        public static final int kilocalorie_s = 2131296747;
        public static final int kilocalorie_s_c = 2131296748;
        public static final int kilocandela_m = 2131296749;
        public static final int kilocandela_m_c = 2131296750;
        public static final int kiloev = 2131296751;
        public static final int kiloev_c = 2131296752;
        public static final int kilogram = 2131296753;
        public static final int kilogram_c = 2131296754;
        public static final int kilogram_force = 2131296755;
        public static final int kilogram_force_c = 2131296756;
        public static final int kilogray = 2131296757;
        public static final int kilogray_c = 2131296758;
        public static final int kilohertz = 2131296759;
        public static final int kilohertz_c = 2131296760;
        public static final int kilojoule = 2131296761;
        public static final int kilojoule_c = 2131296762;
        public static final int kilojoule_h = 2131296763;
        public static final int kilojoule_h_c = 2131296764;
        public static final int kilojoule_m = 2131296765;
        public static final int kilojoule_m_c = 2131296766;
        public static final int kilojoule_s = 2131296767;
        public static final int kilojoule_s_c = 2131296768;
        public static final int kilometer = 2131296769;
        public static final int kilometer_c = 2131296770;
        public static final int kilometer_liter = 2131296771;
        public static final int kilometer_liter_c = 2131296772;
        public static final int kilonewton = 2131296773;
        public static final int kilonewton_c = 2131296774;
        public static final int kilopascal = 2131296775;
        public static final int kilopascal_c = 2131296776;
        public static final int kilopondm = 2131296777;
        public static final int kilopondm_c = 2131296778;
        /**
         * kiloton has a _c field, while long_ton, metric_ton and short_ton have none. ton_c stands
         * without a plain ton field.
         */
        public static final int kiloton = 2131296779;
        public static final int kiloton_c = 2131296780;
        public static final int kilovolt_ampere = 2131296781;
        public static final int kilovolt_ampere_c = 2131296782;
        public static final int kilowatt = 2131296783;
        public static final int kilowatt_c = 2131296784;
        public static final int kilowatth = 2131296785;
        public static final int kilowatth_c = 2131296786;
        public static final int kip_force = 2131296787;
        public static final int kip_force_c = 2131296788;
        public static final int kipp_f_in = 2131296789;
        public static final int kipp_f_in_c = 2131296790;
        /**
         * km_h, km_m and km_s each have a _c field. So do the matching meter_, mile_ and foot_
         * speed names further on, and each of those values is separate.
         */
        public static final int km_h = 2131296791;
        public static final int km_h_c = 2131296792;
        public static final int km_m = 2131296793;
        public static final int km_m_c = 2131296794;
        public static final int km_s = 2131296795;
        public static final int km_s_c = 2131296796;
        public static final int knot = 2131296797;
        public static final int knot_c = 2131296798;
        public static final int ksi = 2131296799;
        public static final int ksi_c = 2131296800;
        public static final int lambert = 2131296801;
        public static final int lambert_c = 2131296802;
        public static final int last_update_now = 2131296803;
        public static final int last_update_time = 2131296804;
        public static final int lbfft = 2131296805;
        public static final int lbfft_c = 2131296806;
        public static final int lbfin = 2131296807;
        public static final int lbfin_c = 2131296808;
        public static final int league_nautical = 2131296809;
        public static final int legal_cup = 2131296810;
        public static final int length = 2131296811;
        /**
         * light_h, light_min and light_sec have no _c field, while light_y has light_y_c. A loop
         * over these four must not assume a partner for each.
         */
        public static final int light_h = 2131296812;
        public static final int light_min = 2131296813;
        public static final int light_sec = 2131296814;
        public static final int light_y = 2131296815;
        public static final int light_y_c = 2131296816;
        /**
         * liter_100km sorts between liter and liter_c because '1' is lower than 'c'. That gives
         * liter 2131296817, liter_100km 2131296818, liter_100km_c 2131296819 and liter_c
         * 2131296820. So here the _c field is not the number right after its base, and adding one
         * to a base value does not give its partner.
         */
        public static final int liter = 2131296817;
        public static final int liter_100km = 2131296818;
        public static final int liter_100km_c = 2131296819;
        public static final int liter_c = 2131296820;
        public static final int liter_meter = 2131296821;
        public static final int liter_meter_c = 2131296822;
        public static final int long_ton = 2131296823;
        /**
         * lt_f_ft, lt_f_in, st_f_ft and st_f_in have no _c field, while t_f_ft_c and t_f_in_c
         * exist only in _c form. The four sets of names do not mirror each other.
         */
        public static final int lt_f_ft = 2131296824;
        public static final int lt_f_in = 2131296825;
        /**
         * The lumen_ family has seven bases, from lumen_cm to lumen_ster, each with a _c field.
         * That gives 14 values from 2131296826 to 2131296839.
         */
        public static final int lumen_cm = 2131296826;
        public static final int lumen_cm_c = 2131296827;
        public static final int lumen_cm_ster = 2131296828;
        public static final int lumen_cm_ster_c = 2131296829;
        public static final int lumen_ft = 2131296830;
        public static final int lumen_ft_c = 2131296831;
        public static final int lumen_ft_ster = 2131296832;
        public static final int lumen_ft_ster_c = 2131296833;
        public static final int lumen_m = 2131296834;
        public static final int lumen_m_c = 2131296835;
        public static final int lumen_m_ster = 2131296836;
        public static final int lumen_m_ster_c = 2131296837;
        public static final int lumen_ster = 2131296838;
        public static final int lumen_ster_c = 2131296839;
        public static final int luminance = 2131296840;
        public static final int luminous_int = 2131296841;
        public static final int lux = 2131296842;
        public static final int lux_c = 2131296843;
        public static final int mach_si = 2131296844;
        public static final int mass = 2131296845;
        public static final int mebibit = 2131296846;
        public static final int mebibit_c = 2131296847;
        public static final int mebibyte = 2131296848;
        public static final int mebibyte_c = 2131296849;
        public static final int megabit = 2131296850;
        public static final int megabit_c = 2131296851;
        public static final int megabyte = 2131296852;
        public static final int megabyte_c = 2131296853;
        public static final int megaev = 2131296854;
        public static final int megaev_c = 2131296855;
        public static final int megahertz = 2131296856;
        public static final int megahertz_c = 2131296857;
        public static final int megajoule = 2131296858;
        public static final int megajoule_c = 2131296859;
        public static final int megajoule_s = 2131296860;
        public static final int megajoule_s_c = 2131296861;
        public static final int meganewton = 2131296862;
        public static final int meganewton_c = 2131296863;
        public static final int megapascal = 2131296864;
        public static final int megapascal_c = 2131296865;
        public static final int megawatt = 2131296866;
        public static final int megawatt_c = 2131296867;
        public static final int megawatth = 2131296868;
        public static final int megawatth_c = 2131296869;
        public static final int metals = 2131296870;
        public static final int meter = 2131296871;
        public static final int meter_c = 2131296872;
        /**
         * meter_candle, cm_candle, ft_candle, candle and hefner_candle are separate fields. Only
         * the first four have _c fields.
         */
        public static final int meter_candle = 2131296873;
        public static final int meter_candle_c = 2131296874;
        public static final int meter_h = 2131296875;
        public static final int meter_h_c = 2131296876;
        public static final int meter_liter = 2131296877;
        public static final int meter_liter_c = 2131296878;
        public static final int meter_m = 2131296879;
        public static final int meter_m_c = 2131296880;
        public static final int meter_s = 2131296881;
        public static final int meter_s_c = 2131296882;
        public static final int metric_cup = 2131296883;
        public static final int metric_tablespoon = 2131296884;
        public static final int metric_teaspoon = 2131296885;
        public static final int metric_ton = 2131296886;
        public static final int microbar = 2131296887;
        public static final int microbar_c = 2131296888;
        public static final int microgram = 2131296889;
        public static final int microgram_c = 2131296890;
        public static final int microgray = 2131296891;
        public static final int microgray_c = 2131296892;
        public static final int microhertz = 2131296893;
        public static final int microhertz_c = 2131296894;
        public static final int microjoule = 2131296895;
        public static final int microjoule_c = 2131296896;
        public static final int microjoule_s = 2131296897;
        public static final int microjoule_s_c = 2131296898;
        public static final int micrometer = 2131296899;
        public static final int micrometer_c = 2131296900;
        /**
         * micron and micrometer are separate fields with separate _c fields, 2131296899 and
         * 2131296901 for the bases. Neither is an alias for the other.
         */
        public static final int micron = 2131296901;
        public static final int micron_c = 2131296902;
        public static final int micronewton = 2131296903;
        public static final int micronewton_c = 2131296904;
        public static final int microsecond = 2131296905;
        public static final int microsecond_c = 2131296906;
        public static final int microsievert = 2131296907;
        public static final int microsievert_c = 2131296908;
        public static final int microwatt = 2131296909;
        public static final int microwatt_c = 2131296910;
        /**
         * mil (2131296911) has no _c field and is separate from mil_len and mil_len_c. sq_mil,
         * further down, is yet another field.
         */
        public static final int mil = 2131296911;
        public static final int mil_len = 2131296912;
        public static final int mil_len_c = 2131296913;
        public static final int mile = 2131296914;
        public static final int mile_c = 2131296915;
        public static final int mile_gallon = 2131296916;
        public static final int mile_gallon_c = 2131296917;
        public static final int mile_h = 2131296918;
        public static final int mile_h_c = 2131296919;
        public static final int mile_m = 2131296920;
        public static final int mile_m_c = 2131296921;
        public static final int mile_nautical = 2131296922;
        public static final int mile_nautical_c = 2131296923;
        public static final int mile_s = 2131296924;
        public static final int mile_s_c = 2131296925;
        public static final int millennium = 2131296926;
        public static final int millibar = 2131296927;
        public static final int millibar_c = 2131296928;
        public static final int milligram = 2131296929;
        public static final int milligram_c = 2131296930;
        public static final int milligray = 2131296931;
        public static final int milligray_c = 2131296932;
        public static final int millihertz = 2131296933;
        public static final int millihertz_c = 2131296934;
        public static final int millijoule = 2131296935;
        public static final int millijoule_c = 2131296936;
        public static final int millijoule_s = 2131296937;
        public static final int millijoule_s_c = 2131296938;
        public static final int millilambert = 2131296939;
        public static final int millilambert_c = 2131296940;
        public static final int milliliter = 2131296941;
        public static final int milliliter_c = 2131296942;
        public static final int millimeter = 2131296943;
        public static final int millimeter_c = 2131296944;
        public static final int millinewton = 2131296945;
        public static final int millinewton_c = 2131296946;
        public static final int millinit = 2131296947;
        public static final int millinit_c = 2131296948;
        public static final int millirad = 2131296949;
        public static final int millirad_c = 2131296950;
        public static final int millisecond = 2131296951;
        public static final int millisecond_c = 2131296952;
        public static final int millisievert = 2131296953;
        public static final int millisievert_c = 2131296954;
        public static final int milliwatt = 2131296955;
        public static final int milliwatt_c = 2131296956;
        public static final int minim = 2131296957;
        public static final int minim_c = 2131296958;
        public static final int minute = 2131296959;
        public static final int minute_c = 2131296960;
        public static final int mmHg = 2131296961;
        public static final int mmHg_c = 2131296962;
        public static final int month = 2131296963;
        public static final int nan = 2131296964;
        public static final int nanogram = 2131296965;
        public static final int nanogram_c = 2131296966;
        public static final int nanohertz = 2131296967;
        public static final int nanohertz_c = 2131296968;
        public static final int nanojoule = 2131296969;
        public static final int nanojoule_c = 2131296970;
        public static final int nanojoule_s = 2131296971;
        public static final int nanojoule_s_c = 2131296972;
        public static final int nanometer = 2131296973;
        public static final int nanometer_c = 2131296974;
        public static final int nanosecond = 2131296975;
        public static final int nanosecond_c = 2131296976;
        public static final int nanowatt = 2131296977;
        public static final int nanowatt_c = 2131296978;
        /**
         * neper, bel and decibel each have a _c field.
         */
        public static final int neper = 2131296979;
        public static final int neper_c = 2131296980;
        public static final int newton = 2131296981;
        public static final int newton_c = 2131296982;
        public static final int newton_meter = 2131296983;
        public static final int newton_meter_c = 2131296984;
        public static final int newton_meter_s = 2131296985;
        public static final int newton_meter_s_c = 2131296986;
        /**
         * newtonm and newton_meter are two fields, 2131296987 and 2131296983, each with its own _c
         * field. poundalft and poundal_ft follow the same split further down.
         */
        public static final int newtonm = 2131296987;
        public static final int newtonm_c = 2131296988;
        public static final int nit = 2131296989;
        public static final int nit_c = 2131296990;
        public static final int no_connection = 2131296991;
        public static final int no_data_fetched = 2131296992;
        public static final int novennial = 2131296993;
        public static final int nox = 2131296994;
        public static final int nox_c = 2131296995;
        public static final int octennial = 2131296996;
        public static final int open = 2131296997;
        public static final int ounce = 2131296998;
        public static final int ounce_c = 2131296999;
        public static final int ounce_force = 2131297000;
        public static final int ounce_force_c = 2131297001;
        public static final int ozfin = 2131297002;
        public static final int ozfin_c = 2131297003;
        public static final int parsec = 2131297004;
        public static final int parsec_c = 2131297005;
        public static final int pascal = 2131297006;
        public static final int pascal_c = 2131297007;
        public static final int pebibit = 2131297008;
        public static final int pebibit_c = 2131297009;
        public static final int pebibyte = 2131297010;
        public static final int pebibyte_c = 2131297011;
        public static final int peck = 2131297012;
        public static final int peck_c = 2131297013;
        public static final int pennyweight = 2131297014;
        public static final int pennyweight_c = 2131297015;
        public static final int petabit = 2131297016;
        public static final int petabit_c = 2131297017;
        public static final int petabyte = 2131297018;
        public static final int petabyte_c = 2131297019;
        public static final int pferdestarke = 2131297020;
        public static final int pferdestarke_c = 2131297021;
        public static final int picojoule_s = 2131297022;
        public static final int picojoule_s_c = 2131297023;
        public static final int picometer = 2131297024;
        public static final int picometer_c = 2131297025;
        public static final int picowatt = 2131297026;
        public static final int picowatt_c = 2131297027;
        public static final int pint = 2131297028;
        public static final int pint_c = 2131297029;
        public static final int pint_dry = 2131297030;
        public static final int point = 2131297031;
        public static final int pond = 2131297032;
        public static final int pond_c = 2131297033;
        public static final int pound = 2131297034;
        public static final int pound_c = 2131297035;
        public static final int pound_f_ft = 2131297036;
        public static final int pound_f_ft_c = 2131297037;
        public static final int pound_f_in = 2131297038;
        public static final int pound_f_in_c = 2131297039;
        public static final int pound_force = 2131297040;
        public static final int pound_force_c = 2131297041;
        /**
         * pound_ft_sec sorts before poundal because '_' is lower than 'a'. So pound_ft_sec_c is
         * 2131297043 and poundal is 2131297044.
         */
        public static final int pound_ft_sec = 2131297042;
        public static final int pound_ft_sec_c = 2131297043;
        public static final int poundal = 2131297044;
        public static final int poundal_c = 2131297045;
        public static final int poundal_ft = 2131297046;
        public static final int poundal_ft_c = 2131297047;
        public static final int poundalft = 2131297048;
        public static final int poundalft_c = 2131297049;
        public static final int power = 2131297050;
        public static final int pressure = 2131297051;
        /**
         * price_eur, price_gbp and price_usd hold 2131297052 to 2131297054. Their suffixes also
         * appear in _1_eur, _1_gbp and _1_usd, but the numbers are unrelated, so one cannot be
         * computed from the other.
         */
        public static final int price_eur = 2131297052;
        public static final int price_gbp = 2131297053;
        public static final int price_usd = 2131297054;
        /**
         * privacy_policy here and privacy in DrawableIds are different names, so no ambiguity
         * arises between them.
         */
        public static final int privacy_policy = 2131297055;
        public static final int project_id = 2131297056;
        public static final int psi = 2131297057;
        public static final int psi_c = 2131297058;
        public static final int quadrant = 2131297059;
        public static final int quart = 2131297060;
        public static final int quart_c = 2131297061;
        public static final int quart_dry = 2131297062;
        public static final int quindecennial = 2131297063;
        public static final int quinquennial = 2131297064;
        public static final int rad = 2131297065;
        public static final int rad_c = 2131297066;
        public static final int radian = 2131297067;
        public static final int radian_c = 2131297068;
        public static final int radiation = 2131297069;
        public static final int rate_this_app = 2131297070;
        public static final int remove_ads = 2131297071;
        public static final int rev_h = 2131297072;
        public static final int rev_h_c = 2131297073;
        public static final int rev_min = 2131297074;
        public static final int rev_min_c = 2131297075;
        public static final int rev_sec = 2131297076;
        public static final int rev_sec_c = 2131297077;
        public static final int revolution = 2131297078;
        public static final int revolution_c = 2131297079;
        /**
         * right_angle, quadrant, sextant, turn and circle have no _c field; revolution has one.
         */
        public static final int right_angle = 2131297080;
        public static final int rod = 2131297081;
        public static final int rod_c = 2131297082;
        public static final int s1 = 2131297083;
        public static final int s2 = 2131297084;
        public static final int s3 = 2131297085;
        public static final int s4 = 2131297086;
        public static final int s5 = 2131297087;
        public static final int s6 = 2131297088;
        public static final int s7 = 2131297089;
        public static final int search = 2131297090;
        public static final int search_eg = 2131297091;
        public static final int second = 2131297092;
        public static final int second_c = 2131297093;
        public static final int septennial = 2131297094;
        public static final int sextant = 2131297095;
        public static final int share = 2131297096;
        public static final int short_ton = 2131297097;
        public static final int sievert = 2131297098;
        public static final int sievert_c = 2131297099;
        public static final int slug = 2131297100;
        public static final int sound = 2131297101;
        public static final int speed = 2131297102;
        public static final int speed_light = 2131297103;
        public static final int speed_light_c = 2131297104;
        /**
         * The sq_ family has 15 bases from sq_centimeter to sq_yard. Only sq_township lacks a _c
         * field, giving 29 values from 2131297105 to 2131297133.
         */
        public static final int sq_centimeter = 2131297105;
        public static final int sq_centimeter_c = 2131297106;
        public static final int sq_decameter = 2131297107;
        public static final int sq_decameter_c = 2131297108;
        public static final int sq_decimeter = 2131297109;
        public static final int sq_decimeter_c = 2131297110;
        public static final int sq_foot = 2131297111;
        public static final int sq_foot_c = 2131297112;
        public static final int sq_hectometer = 2131297113;
        public static final int sq_hectometer_c = 2131297114;
        public static final int sq_inch = 2131297115;
        public static final int sq_inch_c = 2131297116;
        public static final int sq_kilometer = 2131297117;
        public static final int sq_kilometer_c = 2131297118;
        public static final int sq_meter = 2131297119;
        public static final int sq_meter_c = 2131297120;
        public static final int sq_micrometer = 2131297121;
        public static final int sq_micrometer_c = 2131297122;
        public static final int sq_mil = 2131297123;
        public static final int sq_mil_c = 2131297124;
        public static final int sq_mile = 2131297125;
        public static final int sq_mile_c = 2131297126;
        public static final int sq_millimeter = 2131297127;
        public static final int sq_millimeter_c = 2131297128;
        public static final int sq_rod = 2131297129;
        public static final int sq_rod_c = 2131297130;
        public static final int sq_township = 2131297131;
        public static final int sq_yard = 2131297132;
        public static final int sq_yard_c = 2131297133;
        public static final int st_f_ft = 2131297134;
        public static final int st_f_in = 2131297135;
        public static final int status_bar_notification_info_overflow = 2131297136;
        public static final int stilb = 2131297137;
        public static final int stilb_c = 2131297138;
        public static final int stone = 2131297139;
        public static final int stone_c = 2131297140;
        public static final int storage_byte = 2131297141;
        public static final int storage_byte_c = 2131297142;
        public static final int t_f_ft_c = 2131297143;
        public static final int t_f_in_c = 2131297144;
        /**
         * tablespoon and teaspoon have _c fields. dessertspoon, metric_tablespoon and
         * metric_teaspoon do not.
         */
        public static final int tablespoon = 2131297145;
        public static final int tablespoon_c = 2131297146;
        public static final int teaspoon = 2131297147;
        public static final int teaspoon_c = 2131297148;
        public static final int tebibit = 2131297149;
        public static final int tebibit_c = 2131297150;
        public static final int tebibyte = 2131297151;
        public static final int tebibyte_c = 2131297152;
        public static final int temperature = 2131297153;
        public static final int terabit = 2131297154;
        public static final int terabit_c = 2131297155;
        public static final int terabyte = 2131297156;
        public static final int terabyte_c = 2131297157;
        public static final int terahertz = 2131297158;
        public static final int terahertz_c = 2131297159;
        public static final int terajoule_s = 2131297160;
        public static final int terajoule_s_c = 2131297161;
        public static final int terawatt = 2131297162;
        public static final int terawatt_c = 2131297163;
        public static final int therm = 2131297164;
        public static final int therm_c = 2131297165;
        /**
         * time, time_minute and time_second are separate from minute and second: time_minute is
         * 2131297167, while minute is 2131296959. Only time_minute and time_second have _c fields.
         */
        public static final int time = 2131297166;
        public static final int time_minute = 2131297167;
        public static final int time_minute_c = 2131297168;
        public static final int time_second = 2131297169;
        public static final int time_second_c = 2131297170;
        /**
         * ton_c, ton_force_c and the three ton_force_ variants hold 2131297171 to 2131297175.
         * ton_force_c sorts before ton_force_long because 'c' is lower than 'l'.
         */
        public static final int ton_c = 2131297171;
        public static final int ton_force_c = 2131297172;
        public static final int ton_force_long = 2131297173;
        public static final int ton_force_metric = 2131297174;
        public static final int ton_force_short = 2131297175;
        public static final int torr = 2131297176;
        public static final int torr_c = 2131297177;
        public static final int troy_ounce = 2131297178;
        public static final int troy_ounce_c = 2131297179;
        public static final int tun = 2131297180;
        public static final int turn = 2131297181;
        /**
         * unit_de, unit_ec, unit_it, unit_th, unit_uk and unit_us hold the six consecutive values
         * 2131297182 to 2131297187.
         */
        public static final int unit_de = 2131297182;
        public static final int unit_ec = 2131297183;
        public static final int unit_it = 2131297184;
        public static final int unit_th = 2131297185;
        public static final int unit_uk = 2131297186;
        public static final int unit_us = 2131297187;
        public static final int updating = 2131297188;
        public static final int volt_ampere = 2131297189;
        public static final int volt_ampere_c = 2131297190;
        public static final int volume = 2131297191;
        public static final int watt = 2131297192;
        public static final int watt_c = 2131297193;
        /**
         * watt_c is a prefix of watt_cm_555 and so sorts first. That gives watt 2131297192, watt_c
         * 2131297193 and watt_cm_555 2131297194. watts and watts_c are separate fields, not plural
         * forms of watt.
         */
        public static final int watt_cm_555 = 2131297194;
        public static final int watt_cm_555_c = 2131297195;
        public static final int watth = 2131297196;
        public static final int watth_c = 2131297197;
        public static final int watts = 2131297198;
        public static final int watts_c = 2131297199;
        public static final int week = 2131297200;
        /**
         * The wlen_ names hold 2131297201 to 2131297206 and have no _c fields.
         */
        public static final int wlen_cm = 2131297201;
        public static final int wlen_dm = 2131297202;
        public static final int wlen_km = 2131297203;
        public static final int wlen_m = 2131297204;
        public static final int wlen_micm = 2131297205;
        public static final int wlen_mm = 2131297206;
        public static final int yard = 2131297207;
        public static final int yard_c = 2131297208;
        /**
         * year_c, at 2131297210, is the highest value in StringIds. It is also the highest in the
         * whole class, because every DrawableIds value is lower.
         */
        public static final int year = 2131297209;
        public static final int year_c = 2131297210;


    }

    /**
     * Holds 231 fields, arrow to widget_tmpl, with values 2131034112 to 2131034342, a span of
     * exactly 231 numbers. All of them are below the lowest StringIds value, 2131296256. An int
     * from one holder can therefore never equal one from the other, and a single int-keyed map can
     * hold both sets without key clashes.
     */
    public static final class DrawableIds {
        public static final int arrow = 2131034112;
        public static final int back = 2131034113;
        public static final int banner = 2131034114;
        /**
         * checkbox and checkbox_selected are separate fields. A reader switching between them must
         * name each one, because there is no flag or offset to apply.
         */
        public static final int checkbox = 2131034115;
        public static final int checkbox_selected = 2131034116;
        public static final int close = 2131034117;
        public static final int common_full_open_on_phone = 2131034118;
        /**
         * There are two families, common_google_signin_btn_icon_ and
         * common_google_signin_btn_text_. Each has nine names: dark, light, their focused, normal
         * and normal_background forms, and one disabled. Together they span 2131034119 to
         * 2131034136.
         */
        public static final int common_google_signin_btn_icon_dark = 2131034119;
        public static final int common_google_signin_btn_icon_dark_focused = 2131034120;
        public static final int common_google_signin_btn_icon_dark_normal = 2131034121;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131034122;
        public static final int common_google_signin_btn_icon_disabled = 2131034123;
        public static final int common_google_signin_btn_icon_light = 2131034124;
        public static final int common_google_signin_btn_icon_light_focused = 2131034125;
        public static final int common_google_signin_btn_icon_light_normal = 2131034126;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131034127;
        public static final int common_google_signin_btn_text_dark = 2131034128;
        public static final int common_google_signin_btn_text_dark_focused = 2131034129;
        public static final int common_google_signin_btn_text_dark_normal = 2131034130;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131034131;
        public static final int common_google_signin_btn_text_disabled = 2131034132;
        public static final int common_google_signin_btn_text_light = 2131034133;
        public static final int common_google_signin_btn_text_light_focused = 2131034134;
        public static final int common_google_signin_btn_text_light_normal = 2131034135;
        public static final int common_google_signin_btn_text_light_normal_background = 2131034136;
        public static final int exchange = 2131034137;
        public static final int facebook = 2131034138;
        /**
         * The flag_ block has 153 currency suffixes plus flag_empty, 154 values from 2131034139 to
         * 2131034292. The suffixes come in the same order as the _1_ block.
         */
        public static final int flag_aed = 2131034139;
        public static final int flag_afn = 2131034140;
        public static final int flag_all = 2131034141;
        public static final int flag_amd = 2131034142;
        public static final int flag_ang = 2131034143;
        public static final int flag_aoa = 2131034144;
        public static final int flag_ars = 2131034145;
        public static final int flag_aud = 2131034146;
        public static final int flag_awg = 2131034147;
        public static final int flag_azn = 2131034148;
        public static final int flag_bam = 2131034149;
        public static final int flag_bbd = 2131034150;
        public static final int flag_bdt = 2131034151;
        public static final int flag_bgn = 2131034152;
        public static final int flag_bhd = 2131034153;
        public static final int flag_bif = 2131034154;
        public static final int flag_bmd = 2131034155;
        public static final int flag_bnd = 2131034156;
        public static final int flag_bob = 2131034157;
        public static final int flag_brl = 2131034158;
        public static final int flag_bsd = 2131034159;
        public static final int flag_btc = 2131034160;
        public static final int flag_btn = 2131034161;
        public static final int flag_bwp = 2131034162;
        public static final int flag_byr = 2131034163;
        public static final int flag_bzd = 2131034164;
        public static final int flag_cad = 2131034165;
        public static final int flag_cdf = 2131034166;
        public static final int flag_chf = 2131034167;
        public static final int flag_clp = 2131034168;
        public static final int flag_cny = 2131034169;
        public static final int flag_cop = 2131034170;
        public static final int flag_crc = 2131034171;
        public static final int flag_cup = 2131034172;
        public static final int flag_cve = 2131034173;
        public static final int flag_czk = 2131034174;
        public static final int flag_djf = 2131034175;
        public static final int flag_dkk = 2131034176;
        public static final int flag_dop = 2131034177;
        public static final int flag_dzd = 2131034178;
        public static final int flag_egp = 2131034179;
        /**
         * flag_empty sorts between flag_egp and flag_ern, so each flag after it sits one step
         * further from flag_aed than its _1_ partner sits from _1_aed. For example, _1_ern is 41
         * steps past _1_aed (2131296303 − 2131296262), while flag_ern is 42 steps past flag_aed
         * (2131034181 − 2131034139).
         */
        public static final int flag_empty = 2131034180;
        public static final int flag_ern = 2131034181;
        public static final int flag_etb = 2131034182;
        public static final int flag_eur = 2131034183;
        public static final int flag_fjd = 2131034184;
        public static final int flag_fkp = 2131034185;
        public static final int flag_gbp = 2131034186;
        public static final int flag_gel = 2131034187;
        public static final int flag_ghs = 2131034188;
        public static final int flag_gip = 2131034189;
        public static final int flag_gmd = 2131034190;
        public static final int flag_gnf = 2131034191;
        public static final int flag_gtq = 2131034192;
        public static final int flag_gyd = 2131034193;
        public static final int flag_hkd = 2131034194;
        public static final int flag_hnl = 2131034195;
        public static final int flag_hrk = 2131034196;
        public static final int flag_htg = 2131034197;
        public static final int flag_huf = 2131034198;
        public static final int flag_idr = 2131034199;
        public static final int flag_ils = 2131034200;
        public static final int flag_inr = 2131034201;
        public static final int flag_iqd = 2131034202;
        public static final int flag_irr = 2131034203;
        public static final int flag_isk = 2131034204;
        public static final int flag_jmd = 2131034205;
        public static final int flag_jod = 2131034206;
        public static final int flag_jpy = 2131034207;
        public static final int flag_kes = 2131034208;
        public static final int flag_kgs = 2131034209;
        public static final int flag_khr = 2131034210;
        public static final int flag_kmf = 2131034211;
        public static final int flag_kpw = 2131034212;
        public static final int flag_krw = 2131034213;
        public static final int flag_kwd = 2131034214;
        public static final int flag_kyd = 2131034215;
        public static final int flag_kzt = 2131034216;
        public static final int flag_lak = 2131034217;
        public static final int flag_lbp = 2131034218;
        public static final int flag_lkr = 2131034219;
        public static final int flag_lrd = 2131034220;
        public static final int flag_lsl = 2131034221;
        public static final int flag_ltl = 2131034222;
        public static final int flag_lvl = 2131034223;
        public static final int flag_lyd = 2131034224;
        public static final int flag_mad = 2131034225;
        public static final int flag_mdl = 2131034226;
        public static final int flag_mga = 2131034227;
        public static final int flag_mkd = 2131034228;
        public static final int flag_mmk = 2131034229;
        public static final int flag_mnt = 2131034230;
        public static final int flag_mop = 2131034231;
        public static final int flag_mro = 2131034232;
        public static final int flag_mur = 2131034233;
        public static final int flag_mvr = 2131034234;
        public static final int flag_mwk = 2131034235;
        public static final int flag_mxn = 2131034236;
        public static final int flag_myr = 2131034237;
        public static final int flag_mzn = 2131034238;
        public static final int flag_nad = 2131034239;
        public static final int flag_ngn = 2131034240;
        public static final int flag_nio = 2131034241;
        public static final int flag_nok = 2131034242;
        public static final int flag_npr = 2131034243;
        public static final int flag_nzd = 2131034244;
        public static final int flag_omr = 2131034245;
        public static final int flag_pab = 2131034246;
        public static final int flag_pen = 2131034247;
        public static final int flag_pgk = 2131034248;
        public static final int flag_php = 2131034249;
        public static final int flag_pkr = 2131034250;
        public static final int flag_pln = 2131034251;
        public static final int flag_pyg = 2131034252;
        public static final int flag_qar = 2131034253;
        public static final int flag_ron = 2131034254;
        public static final int flag_rsd = 2131034255;
        public static final int flag_rub = 2131034256;
        public static final int flag_rwf = 2131034257;
        public static final int flag_sar = 2131034258;
        public static final int flag_sbd = 2131034259;
        public static final int flag_scr = 2131034260;
        public static final int flag_sdg = 2131034261;
        public static final int flag_sek = 2131034262;
        public static final int flag_sgd = 2131034263;
        public static final int flag_shp = 2131034264;
        public static final int flag_sll = 2131034265;
        public static final int flag_sos = 2131034266;
        public static final int flag_srd = 2131034267;
        public static final int flag_std = 2131034268;
        public static final int flag_svc = 2131034269;
        public static final int flag_syp = 2131034270;
        public static final int flag_szl = 2131034271;
        public static final int flag_thb = 2131034272;
        public static final int flag_tjs = 2131034273;
        public static final int flag_tmt = 2131034274;
        public static final int flag_tnd = 2131034275;
        public static final int flag_top = 2131034276;
        public static final int flag_try = 2131034277;
        public static final int flag_ttd = 2131034278;
        public static final int flag_twd = 2131034279;
        public static final int flag_tzs = 2131034280;
        public static final int flag_uah = 2131034281;
        public static final int flag_ugx = 2131034282;
        public static final int flag_usd = 2131034283;
        public static final int flag_uyu = 2131034284;
        public static final int flag_uzs = 2131034285;
        public static final int flag_vef = 2131034286;
        public static final int flag_vnd = 2131034287;
        public static final int flag_vuv = 2131034288;
        public static final int flag_wst = 2131034289;
        /**
         * flag_wst is followed directly by flag_yer, since no flag_ field exists for xaf, xcd,
         * xdr, xof or xpf. Here the offsets have shifted the other way. _1_yer is 155 steps past
         * _1_aed, but flag_yer is only 151 past flag_aed, because five missing names minus the one
         * step added by flag_empty gives four.
         */
        public static final int flag_yer = 2131034290;
        public static final int flag_zar = 2131034291;
        public static final int flag_zmw = 2131034292;
        /**
         * googleg_disabled_color_18 and googleg_standard_color_18 hold 2131034293 and 2131034294.
         * They sort after the flag_ block because 'o' is higher than 'l'.
         */
        public static final int googleg_disabled_color_18 = 2131034293;
        public static final int googleg_standard_color_18 = 2131034294;
        /**
         * ic_launcher, ic_star and star further down are three distinct fields. ic_star is
         * 2131034296 and star is 2131034339.
         */
        public static final int ic_launcher = 2131034295;
        public static final int ic_star = 2131034296;
        /**
         * The icon_ block has 24 names from icon_angle to icon_volume, values 2131034297 to
         * 2131034320. icon_pro and icon_splash match no plain-word field in StringIds. The other
         * 22 line up with those fields, but five of them use different words.
         */
        public static final int icon_angle = 2131034297;
        public static final int icon_area = 2131034298;
        public static final int icon_currency = 2131034299;
        public static final int icon_data = 2131034300;
        public static final int icon_energy = 2131034301;
        public static final int icon_force = 2131034302;
        public static final int icon_frequency = 2131034303;
        public static final int icon_fuel = 2131034304;
        public static final int icon_illumination = 2131034305;
        public static final int icon_lenght = 2131034306;
        public static final int icon_luminance = 2131034307;
        public static final int icon_luminousintensity = 2131034308;
        public static final int icon_massweight = 2131034309;
        public static final int icon_metals = 2131034310;
        public static final int icon_power = 2131034311;
        public static final int icon_pressure = 2131034312;
        public static final int icon_pro = 2131034313;
        public static final int icon_radiation = 2131034314;
        public static final int icon_sound = 2131034315;
        public static final int icon_speed = 2131034316;
        public static final int icon_splash = 2131034317;
        public static final int icon_temperature = 2131034318;
        public static final int icon_time = 2131034319;
        public static final int icon_volume = 2131034320;
        /**
         * DrawableIds.instagram shares its name with StringIds.instagram but not its value, so it
         * must always be qualified by its holder.
         */
        public static final int instagram = 2131034321;
        public static final int mic = 2131034322;
        public static final int more = 2131034323;
        /**
         * The notification_ names and notify_panel_notification_icon_bg hold the twelve values
         * 2131034324 to 2131034335. notify_panel sorts last because 'y' comes after 'i' at the
         * fifth character.
         */
        public static final int notification_action_background = 2131034324;
        public static final int notification_bg = 2131034325;
        public static final int notification_bg_low = 2131034326;
        public static final int notification_bg_low_normal = 2131034327;
        public static final int notification_bg_low_pressed = 2131034328;
        public static final int notification_bg_normal = 2131034329;
        public static final int notification_bg_normal_pressed = 2131034330;
        public static final int notification_icon_background = 2131034331;
        public static final int notification_template_icon_bg = 2131034332;
        public static final int notification_template_icon_low_bg = 2131034333;
        public static final int notification_tile_bg = 2131034334;
        public static final int notify_panel_notification_icon_bg = 2131034335;
        public static final int privacy = 2131034336;
        /**
         * search and share here also exist in StringIds with different values. Each is a separate
         * constant, so mixing up holders gives a number from the wrong range.
         */
        public static final int search = 2131034337;
        public static final int share = 2131034338;
        public static final int star = 2131034339;
        public static final int support = 2131034340;
        public static final int tick = 2131034341;
        /**
         * widget_tmpl holds 2131034342, the highest value in DrawableIds. It is still far below
         * the StringIds range that starts at 2131296256.
         */
        public static final int widget_tmpl = 2131034342;
    }
}
