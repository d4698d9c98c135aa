/*
 * Holds shared strings: base locations of the static help pages for each supported language, the
 * app-features pages, per-language support addresses, mail subjects and the file names of the help
 * pages. getBaseUrl and getAppFeatureUrl choose a variant from the default locale's language code
 * each time they are called, so a locale change takes effect on the next call.
 */
package org.dordevan.femm.utils;

import java.util.Locale;

public class Constants {

    private static final String STATIC_FILES_BASE_URL = "https://static-content.example/";
    /**
     * Each language variant is the root base with a two-letter language directory added, so moving
     * the root moves every variant with it.
     */
    private static final String STATIC_FILES_BASE_URL_ES = STATIC_FILES_BASE_URL + "es/";
    private static final String STATIC_FILES_BASE_URL_PT = STATIC_FILES_BASE_URL + "pt/";
    private static final String STATIC_FILES_BASE_URL_FR = STATIC_FILES_BASE_URL + "fr/";
    private static final String STATIC_FILES_BASE_URL_HU = STATIC_FILES_BASE_URL + "hu/";

    private static final String APP_FEATURES = "http://app.example/app-features/";
    /**
     * Only Spanish has its own features page; getAppFeatureUrl falls back to the default page for
     * every other language.
     */
    private static final String APP_FEATURES_ES = "http://app.example/es/caracteristicas-de-la-aplicacion/";

    /**
     * The language suffix of these support addresses matches the language codes that getBaseUrl
     * recognizes.
     */
    public static final String SUPPORT_EMAIL = "support@health.example";
    public static final String SUPPORT_EMAIL_ES = "support_es@health.example";
    public static final String SUPPORT_EMAIL_PT = "support_pt@health.example";
    public static final String SUPPORT_EMAIL_FR = "support_fr@health.example";
    public static final String SUPPORT_EMAIL_HU = "support_hu@health.example";

    public static final String SUPPORT_SUBJECT = "Requesting Support from a FEMM Professional [Android]";
    public static final String FEEDBACK_SUBJECT = "Femm Android App Feedback";

    public static final String OURBLOGURL = "https://health.example/blog/";
    public static final String TAKEACLASSURL = "https://health.example/education/upcoming-courses/";

    /**
     * This is bound to the default features page when the class loads, so unlike getAppFeatureUrl
     * it does not follow the locale.
     */
    public static final String SHARE_WITH_A_FRIEND_URL = APP_FEATURES;

    public static final String TOC_PAGE = "femm-index.html";
    public static final String TERMS_PAGE = "terms_of_use.html";
    public static final String FAQS_PAGE = "faqs.html";
    public static final String SERVICESPROVIDED_PAGE = "femm-services.html";
    public static final String LOCATIONS_PAGE = "clinic-locations.html";
    public static final String HORMONES_PAGE = "body-hormones.html";
    public static final String BLEEDING_PAGE = "observation-bleeding.html";
    public static final String MEDICATION_PAGE = "observation-medication.html";
    public static final String MUCUS_PAGE = "observation-mucus.html";
    public static final String PHYSICAL_PAGE = "observation-physical.html";
    public static final String INTERCOURSE_PAGE = "observation-intercourse.html";
    public static final String EMOTIONAL_PAGE = "observation-emotional.html";
    public static final String BBT_PAGE = "observation-bbt.html";
    public static final String LHTESTING_PAGE = "observation-lh-testing.html";
    public static final String PREGNANCYTESTING_PAGE = "observation-pregnancy-testing.html";
    public static final String NOTESPAGE = "observation-notes.html";
    public static final String BASICCHARTING_PAGE = "charts-basic.html";
    public static final String OPTIONALTRACKING_PAGE = "charts-optional-tracking.html";
    public static final String UNDERSTANDINGYOURCHARTS_PAGE = "charts-understanding.html";
    public static final String TRACK_YOUR_HEALTH_PAGE = "goals-track-health.html";
    public static final String AVOIDING_PREGNANCY_PAGE = "goals-avoid-pregnancy.html";
    public static final String ACHIEVING_PREGNANCY_PAGE_ = "goals-achieve-pregnancy.html";
    public static final String STAGES_IN_LIFE_PAGE = "goals-life-stages.html";
    public static final String LEARN_TO_TEACH_FEMM_PAGE = "learn-to-teach.html";
    public static final String LEARN_MEDICAL_MANAGEMENT_PAGE = "learn-medical-management.html";
    public static final String LEARN_FROM_A_TEACHER_PAGE = "learn-from-a-teacher.html";
    public static final String ABOUTFEMM_PAGE = "about-femm.html";
    public static final String OUR_PHILOSOPHY_PAGE = "clinic-philosophy.html";
    public static final String HOW_IT_ALL_WORKS_PAGE = "how-it-all-works.html";
    public static final String TOPICS_PAGE = "todo.html";

    /**
     * The four language checks are independent, but the codes are distinct, so at most one can
     * match. For example, a default locale of es_MX has language "es" and gets the Spanish base,
     * while "de" matches none and keeps the root base.
     */
    public static String getBaseUrl() {
        String fileBaseUrl = STATIC_FILES_BASE_URL;
        if ("es".equals(Locale.getDefault().getLanguage())) {
            fileBaseUrl = STATIC_FILES_BASE_URL_ES;
        }
        if ("pt".equals(Locale.getDefault().getLanguage())) {
            fileBaseUrl = STATIC_FILES_BASE_URL_PT;
        }
        if ("fr".equals(Locale.getDefault().getLanguage())) {
            fileBaseUrl = STATIC_FILES_BASE_URL_FR;
        }
        if ("hu".equals(Locale.getDefault().getLanguage())) {
            fileBaseUrl = STATIC_FILES_BASE_URL_HU;
        }
        return fileBaseUrl;
    }

    /**
     * A default locale of pt_BR has language "pt" and still gets the default features page,
     * because only "es" is checked here.
     */
    public static String getAppFeatureUrl(){
        String appFeaturesUrl = APP_FEATURES;
        if ("es".equals(Locale.getDefault().getLanguage())) {
            appFeaturesUrl = APP_FEATURES_ES;
        }
        return appFeaturesUrl;
    }
}
