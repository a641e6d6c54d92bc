package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application named in the manifest: every subject and grade of the catalogue, on one list.
 */
public class App extends SubjectApp {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        multiGrade = true;
        subjectTitle = "Môn Học";
        googleApiKey = getString(R.string.google_api_key);
        // The guide pager has no pages (ImagePagerAdapter.images is never filled), so it stays off.
        guideEnabled = false;
        for (String key : new String[]{"toan", "van", "english", "ly", "hoa", "sinh", "su", "dia", "gdcd", "congnghe", "tin"}) {
            addSubjectsWithPrefix(key);
        }
        subjectList.add(subjectMap.get("vanmau"));
        subjectList.add(subjectMap.get("mythuat"));
    }

    @Override
    public void initFirebase() {
        // The Firebase stand-ins need no set-up: they read their settings through the application.
    }

    @Override
    public void initAnalytics() {
        FirebaseAnalytics.getInstance(this);
    }
}
