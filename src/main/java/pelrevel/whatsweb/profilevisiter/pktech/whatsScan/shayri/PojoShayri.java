package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri;

/**
 * The seven shayri category names in each language, in the order of the category icons: love,
 * sad, attitude, romantic, alone, angry, funny. The english names are the category keys.
 */
public class PojoShayri {
    public String[] english = {"Love", "Sad", "Attitude", "Romantic", "Alone", "Angry", "Funny"};
    public String[] gujarati = {"પ્રેમ", "ઉદાસ", "એટીટ્યુડ", "રોમેન્ટિક", "એકલતા", "ગુસ્સો", "રમુજી"};
    public String[] hindi = {"प्यार", "उदास", "एटीट्यूड", "रोमांटिक", "अकेलापन", "गुस्सा", "मज़ेदार"};
    public String[] panjabi = {"ਪਿਆਰ", "ਉਦਾਸ", "ਐਟੀਟਿਊਡ", "ਰੋਮਾਂਟਿਕ", "ਇਕੱਲਾਪਣ", "ਗੁੱਸਾ", "ਮਜ਼ੇਦਾਰ"};
    public String[] malyalam = {"പ്രണയം", "ദുഃഖം", "ആറ്റിറ്റ്യൂഡ്", "റൊമാന്റിക്", "ഏകാന്തത", "ദേഷ്യം", "തമാശ"};
    public String[] marathi = {"प्रेम", "दुःखी", "ॲटिट्यूड", "रोमँटिक", "एकटेपणा", "राग", "मजेदार"};
    public String[] tamil = {"காதல்", "சோகம்", "ஆட்டிட்யூட்", "ரொமான்டிக்", "தனிமை", "கோபம்", "நகைச்சுவை"};
    public String[] telugu = {"ప్రేమ", "బాధ", "యాటిట్యూడ్", "రొమాంటిక్", "ఒంటరితనం", "కోపం", "హాస్యం"};
    public String[] urdu = {"محبت", "اداس", "ایٹیٹیوڈ", "رومانوی", "تنہائی", "غصہ", "مزاحیہ"};
}
