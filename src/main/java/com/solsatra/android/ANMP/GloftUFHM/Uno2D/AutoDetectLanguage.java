/*
 * Picks the entry in a list of language codes that matches the two-letter prefix of the platform
 * locale. It also accepts a paired alternative code: BR/PT, SP/ES, VI/VS or ZH/ZT. Each entry's
 * code is read from characters 1–2, so every entry needs at least three characters. The results
 * are kept in the static language and alternativeLanguage fields.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class AutoDetectLanguage
{
    /**
     * Uppercases the input and returns its partner code, or "" if the code has no pair.
     */
    private static String getAlternativeLanguage(String lang)
    {
        lang = lang.toUpperCase();
        return lang.equals("BR") ? "PT" :
               lang.equals("PT") ? "BR" : 
               lang.equals("SP") ? "ES" :
               lang.equals("ES") ? "SP" :
               lang.equals("VI") ? "VS" :
               lang.equals("VS") ? "VI" :
               lang.equals("ZH") ? "ZT" :
               lang.equals("ZT") ? "ZH" :
                                    "";
    }

    public static String language = "NULL";
    public static String alternativeLanguage = "NULL";

	 // Returns the index of the entry matching the phone's locale, or -1 if none matches.
    public static int getPhoneLanguage(String languages[])
    {
        language = System.getProperty("microedition.locale");
        System.out.println("language:"+language);
        if (language != null)
        {
            // A locale shorter than two characters makes substring throw here.
            language = language.toUpperCase().substring(0,2);
            for (int i = 0; i < languages.length; i ++ )
            {
                // Both strings are two letters long, so indexOf is an exact match. Entry codes are
                // not uppercased, so a direct match needs uppercase entries; the alternative is
                // always uppercase. For locale "pt-br", an entry with "BR" at positions 1–2 fails
                // this test but matches through the alternative "PT". Earlier entries win.
                if (language.indexOf(languages[i].substring(1,3)) != -1)
                    return i;
                // After the loop, this holds the alternative of the last entry checked, not
                // necessarily the one that matched.
                alternativeLanguage = getAlternativeLanguage(languages[i].substring(1,3));
                if(!alternativeLanguage.equals(""))
                {
                    if (language.indexOf(alternativeLanguage) != -1)
                        return i;
                }
            }
           return -1;
        }
        else
            return -1;
    }
}
