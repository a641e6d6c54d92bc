/*
 * Abstract application class that, at startup, picks a random background drawable, builds the
 * catalogue of school subjects and their book archives, and exposes itself through a static
 * accessor read by the background activity and fragment classes. onCreate fixes the order:
 * initFirebase, the base onCreate, the static instance, base settings, pickBackground,
 * initSubjects, then initAnalytics. initSubjects fills subjectMap with Subjects keyed by subject
 * key plus grade, each holding SubjectMini entries that pair a display label with an asset zip
 * path and folder. subjectList stays empty until addSubjectsWithPrefix copies map entries into it.
 */
package unnamed;

import com.bravevel.base.BaseApplication;
import com.bravevel.core.model.Sub;
import com.bravevel.core.model.Subject;
import com.bravevel.core.model.SubjectMini;
import com.bravevel.core.view.activity.MainTabsActivity;
import com.bravevel.view.activity.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class SubjectApp extends BaseApplication {

    /**
     * Setting - Preferences variables
     */
    public static SubjectApp subjectApp;
    public boolean offline = false;
    public boolean showAds = true;
    public boolean testMode = false;
    public boolean premium = false;
    public String prefix = "";

    /**
     * Labels
     */
    public String sgkLabel = "SGK";
    public String workbookLabel = "Vở Bài Tập";
    public String sbtLabel = "SBT";
    public String atlasLabel = "Tập Bản Đồ";
    public String theoryLabel = "Lý Thuyết & Trắc Nghiệm";
    public String oldEditionLabel = "Bản Cũ";
    public String newEditionLabel = "Bản Mới";
    public String basicLevelLabel = "Cơ Bản";
    public String advancedLevelLabel = "Nâng Cao";

    /**
     * initSubjects fills only subjectMap; entries reach this list through addSubjectsWithPrefix,
     * in ascending grade order per key.
     */
    public ArrayList<Subject> subjectList = new ArrayList<>();
    /**
     * Keyed by subject id, which is the subject key plus the grade, for example "toan7".
     * initSubjects replaces this map whenever it runs.
     */
    protected Map<String, Subject> subjectMap = new HashMap<>();

    /**
     * Holds a drawable resource id, not a colour. pickBackground replaces this default with a random
     * pick.
     */
    public int backgroundResId = R.drawable.bg_default_4;

    /**
     * Returns null until onCreate has returned from super.onCreate, since the field is assigned
     * only there.
     */
    public static SubjectApp getApp() {
        return subjectApp;
    }

    @Override
    public void onCreate() {
        // Runs before the base onCreate and before subjectApp is set, so implementations cannot use
        // either.
        this.initFirebase();
        super.onCreate();

        // Set only after super.onCreate returns, so calls to getApp made from inside the base
        // onCreate do not see this instance.
        subjectApp = this;
        // These inherited settings are assigned after super.onCreate returns, so the base onCreate
        // itself runs before they hold these values.
        launchClass = MainTabsActivity.class;
        themeResId = R.style.AppThemeLight;
        configType = SplashActivity.TYPE_CONFIG.NO_NEED;

        copyright = "Example Corp 2018";

        // Seeds the inherited cache's id and title keys before the background and subjects are set
        // up.
        cache.put("id", "");
        cache.put("title", "");

        // initSubjects reads the label fields when it builds each entry. Changing a label
        // afterwards does not rename entries that already exist.
        this.pickBackground();
        this.initSubjects();
        // Runs last, so a subclass's initAnalytics already sees the chosen background and the full
        // subjectMap.
        this.initAnalytics();

    }

    /**
     * Rebuilds subjectMap from scratch on every call, so its entries are fresh Subject objects and
     * titles changed by addSubjectsWithPrefix are gone from the map; subjectList is not touched
     * and can still hold the old objects. Keys run from grade 6 to 12 for each subject key, except
     * hoa, which starts at 8, plus the two gradeless keys vanmau and mythuat.
     */
    protected void initSubjects() {
        this.subjectMap = new HashMap<>();

        // Math uses four split values per grade: breakPage1 feeds the basic sgk entry, breakPage3
        // the basic sbt entry, and breakPage2 and breakPage4 the advanced sgk and sbt entries.
        for (int grade = 6; grade <= 12; grade++) {
            int breakPage1 = 1;
            int breakPage2 = 1;
            // Example for grade 11: breakPage1 is 31 and breakPage2 is 55, so the basic sgk Subs
            // split at 31 and the advanced sgk Subs at 55.
            switch (grade) {

                case 6:
                    breakPage1 = 55;
                    breakPage2 = 1;
                    break;

                case 7:
                    breakPage1 = 40;
                    breakPage2 = 1;
                    break;

                case 8:
                    breakPage1 = 41;
                    breakPage2 = 1;
                    break;

                case 9:
                    breakPage1 = 36;
                    breakPage2 = 1;
                    break;

                case 10:
                    breakPage1 = 36;
                    breakPage2 = 60;
                    break;

                case 11:
                    breakPage1 = 31;
                    breakPage2 = 55;
                    break;

                case 12:
                    breakPage1 = 27;
                    breakPage2 = 56;
                    break;

                default:
                    break;
            }
            // Each list has two Subs that share the break value: the first takes 0 and the break,
            // the second the break and -1, so changing a break moves the boundary for both parts
            // at once.
            ArrayList<Sub> subs1 = new ArrayList<>();
            subs1.add(new Sub("Đại Số", 0, breakPage1));
            subs1.add(new Sub("Hình Học", breakPage1, -1));

            ArrayList<Sub> subs2 = new ArrayList<>();
            subs2.add(new Sub("Đại Số", 0, breakPage2));
            subs2.add(new Sub("Hình Học", breakPage2, -1));

            // Both sgk entries use path1 as their folder and differ only in the zip name, CoBan or
            // NangCao followed by the grade.
            String path1 = "file:///android_asset/data/toan" + grade + "/sgk/";
            int breakPage3 = 1;
            int breakPage4 = 1;
            // Example for grade 12: breakPage3 and breakPage4 are both 31, so the basic and
            // advanced sbt entries split at the same value, while the sgk splits above were 27 and
            // 56.
            switch (grade) {

                case 6:
                    breakPage3 = 54;
                    breakPage4 = 1;
                    break;

                case 7:
                    breakPage3 = 40;
                    breakPage4 = 1;
                    break;

                case 8:
                    breakPage3 = 38;
                    breakPage4 = 1;
                    break;

                case 9:
                    breakPage3 = 35;
                    breakPage4 = 1;
                    break;

                case 10:
                    breakPage3 = 36;
                    breakPage4 = 36;
                    break;

                case 11:
                    breakPage3 = 30;
                    breakPage4 = 35;
                    break;

                case 12:
                    breakPage3 = 31;
                    breakPage4 = 31;
                    break;

                default:
                    break;
            }

            ArrayList<Sub> subs3 = new ArrayList<>();
            subs3.add(new Sub("Đại Số", 0, breakPage3));
            subs3.add(new Sub("Hình Học", breakPage3, -1));

            ArrayList<Sub> subs4 = new ArrayList<>();
            subs4.add(new Sub("Đại Số", 0, breakPage4));
            subs4.add(new Sub("Hình Học", breakPage4, -1));

            String path2 = "file:///android_asset/data/toan" + grade + "/sbt/";
            // The theory archive lives in its own lt folder and is given a null Sub list.
            String pathLT = "file:///android_asset/data/toan" + grade + "/lt/";
            String id = "toan" + grade;
            // The array always has five slots: basic sgk, basic sbt, advanced sgk, advanced sbt
            // and theory. Below grade 10 the two advanced slots are null and the basic labels are
            // sgkLabel or sbtLabel alone; from grade 10 they add a space and basicLevelLabel,
            // giving, for example, SGK Cơ Bản.
            Subject subject = new Subject(id, "Toán", R.drawable.bg_toan, new SubjectMini[]{
                new SubjectMini(grade >= 10 ? this.sgkLabel + " " + this.basicLevelLabel : this.sgkLabel, path1 + "ToanSGKCoBan" + grade + ".zip", "", path1, subs1),
                new SubjectMini(grade >= 10 ? this.sbtLabel + " " + this.basicLevelLabel : this.sbtLabel, path2 + "ToanSBTCoBan" + grade + ".zip", "", path2, subs3),
                grade >= 10 ? new SubjectMini(this.sgkLabel + " " + this.advancedLevelLabel, path1 + "ToanSGKNangCao" + grade + ".zip", "", path1, subs2) : null, //SGK Nang cao
                grade >= 10 ? new SubjectMini(this.sbtLabel + " " + this.advancedLevelLabel, path2 + "ToanSBTNangCao" + grade + ".zip", "", path2, subs4) : null, //SBT Nang Cao
                new SubjectMini(this.theoryLabel, pathLT + "ToanLTCoBan" + grade + ".zip", "", pathLT, null) //Ly Thuyet Co Ban
            });
            // Each loop uses its own key prefix, so a put never overwrites an entry from another
            // loop.
            subjectMap.put(subject.getId(), subject);
        }

        for (int grade = 6; grade <= 12; grade++) {
            String path1 = "file:///android_asset/data/soanvan" + grade;
            // The id prefix van differs from the soanvan asset folder; ly, su and dia below
            // likewise differ from their folders vatly, lichsu and dialy.
            String id = "van" + grade;
            Subject subject = new Subject(id, "Soạn Văn", R.drawable.bg_soanvan, new SubjectMini[]{
                    new SubjectMini(this.sgkLabel, path1 + "/sgk/SoanVanSGKCoBan" + grade + ".zip", "", path1 + "/sgk/", null),
                    new SubjectMini(this.sbtLabel, path1 + "/sbt/SoanVanSBTCoBan" + grade + ".zip", "", path1 + "/sbt/", null)
            });
            subjectMap.put(subject.getId(), subject);
        }

        for (int grade = 6; grade <= 12; grade++) {
            String path = "file:///android_asset/data/english" + grade;
            String id = "english" + grade;
            // Old-edition labels point at the CoBan archives and new-edition labels at the NangCao
            // archives; the fifth slot is null below grade 10.
            Subject subject = new Subject(id, "Tiếng Anh", R.drawable.bg_english, new SubjectMini[]{
                    new SubjectMini(this.sgkLabel + " " + this.oldEditionLabel, path + "/sgk/EnglishSGKCoBan" + grade + ".zip", "", path + "/sgk/", null),
                    new SubjectMini(this.sbtLabel + " " + this.oldEditionLabel, path + "/sbt/EnglishSBTCoBan" + grade + ".zip", "", path + "/sbt/", null),
                    new SubjectMini(this.sgkLabel + " " + this.newEditionLabel, path + "/sgk/EnglishSGKNangCao" + grade + ".zip", "", path + "/sgk/", null),
                    new SubjectMini(this.sbtLabel + " " + this.newEditionLabel, path + "/sbt/EnglishSBTNangCao" + grade + ".zip", "", path + "/sbt/", null),
                    grade >= 10 ? new SubjectMini(this.theoryLabel, path + "/lt/EnglishLTCoBan" + grade + ".zip", "", path + "/lt/", null) : null //Ly Thuyet Co Ban
            });
            subjectMap.put(subject.getId(), subject);
        }

        for (int grade = 6; grade <= 12; grade++) {
            String path = "file:///android_asset/data/vatly" + grade;
            String id = "ly" + grade;
            // Same five-slot layout and level labels as the math entries, but every entry passes
            // null for its Sub list.
            Subject subject = new Subject(id, "Vật Lý", R.drawable.bg_vatly, new SubjectMini[]{
                    new SubjectMini(grade >= 10 ? this.sgkLabel + " " + this.basicLevelLabel : this.sgkLabel, path + "/sgk/VatLySGKCoBan" + grade + ".zip", "", path + "/sgk/", null),
                    new SubjectMini(grade >= 10 ? this.sbtLabel + " " + this.basicLevelLabel : this.sbtLabel, path + "/sbt/VatLySBTCoBan" + grade + ".zip", "", path + "/sbt/", null),
                    grade >= 10 ? new SubjectMini(this.sgkLabel + " " + this.advancedLevelLabel, path + "/sgk/VatLySGKNangCao" + grade + ".zip", "", path + "/sgk/", null) : null, //SGK Nang Cao
                    grade >= 10 ? new SubjectMini(this.sbtLabel + " " + this.advancedLevelLabel, path + "/sbt/VatLySBTNangCao" + grade + ".zip", "", path + "/sbt/", null) : null, //SBT Nang Cao
                    new SubjectMini(this.theoryLabel, path + "/lt/VatLyLTCoBan" + grade + ".zip", "", path + "/lt/", null) //Ly Thuyet Co Ban
            });
            subjectMap.put(subject.getId(), subject);
        }

        // Chemistry starts at grade 8, so hoa6 and hoa7 are absent and lookups of them, including
        // in addSubjectsWithPrefix, find nothing.
        for (int grade = 8; grade <= 12; grade++) {
            String path = "file:///android_asset/data/hoa" + grade;
            String id = "hoa" + grade;
            Subject subject = new Subject(id, "Hóa Học", R.drawable.bg_hoahoc, new SubjectMini[]{
                    new SubjectMini(grade >= 10 ? this.sgkLabel + " " + this.basicLevelLabel : this.sgkLabel, path + "/sgk/HoaSGKCoBan" + grade + ".zip", "", path + "/sgk/", null),
                    new SubjectMini(grade >= 10 ? this.sbtLabel + " " + this.basicLevelLabel : this.sbtLabel, path + "/sbt/HoaSBTCoBan" + grade + ".zip", "", path + "/sbt/", null),
                    grade >= 10 ? new SubjectMini(this.sgkLabel + " " + this.advancedLevelLabel, path + "/sgk/HoaSGKNangCao" + grade + ".zip", "", path + "/sgk/", null) : null, //SGK Nang Cao
                    grade >= 10 ? new SubjectMini(this.sbtLabel + " " + this.advancedLevelLabel, path + "/sbt/HoaSBTNangCao" + grade + ".zip", "", path + "/sbt/", null) : null, //SBT Nang Cao
                    new SubjectMini(this.theoryLabel, path + "/lt/HoaLTCoBan" + grade + ".zip", "", path + "/lt/", null) //Ly Thuyet Co Ban
            });
            subjectMap.put(subject.getId(), subject);
        }

        for (int grade = 6; grade <= 12; grade++) {
            String path = "file:///android_asset/data/sinh" + grade;
            String id = "sinh" + grade;
            // Biology has three entries with plain labels for every grade: no level suffix and no
            // null slots.
            Subject subject = new Subject(id, "Sinh Học", R.drawable.bg_sinhhoc, new SubjectMini[]{
                    new SubjectMini(this.sgkLabel, path + "/sgk/SinhSGKCoBan" + grade + ".zip", "", path + "/sgk/", null),
                    new SubjectMini(this.sbtLabel, path + "/sbt/SinhSBTCoBan" + grade + ".zip", "", path + "/sbt/", null),
                    new SubjectMini(this.theoryLabel, path + "/lt/SinhLTCoBan" + grade + ".zip", "", path + "/lt/", null) //Ly Thuyet Co Ban
            });
            subjectMap.put(subject.getId(), subject);
        }

        for (int grade = 6; grade <= 12; grade++) {
            String path = "file:///android_asset/data/lichsu" + grade;
            String id = "su" + grade;
            // The theory archive is named SuLTCoBan, not with the LichSu prefix used by the other
            // two files.
            Subject subject = new Subject(id, "Lịch Sử", R.drawable.bg_su, new SubjectMini[]{
                    new SubjectMini(this.sgkLabel, path + "/sgk/LichSuSGKCoBan" + grade + ".zip", "", path + "/sgk/", null),
                    new SubjectMini(this.sbtLabel, path + "/sbt/LichSuSBTCoBan" + grade + ".zip", "", path + "/sbt/", null),
                    new SubjectMini(this.theoryLabel, path + "/lt/SuLTCoBan" + grade + ".zip", "", path + "/lt/", null) //Ly Thuyet Co Ban
            });
            subjectMap.put(subject.getId(), subject);
        }

        for (int grade = 6; grade <= 12; grade++) {
            String path = "file:///android_asset/data/dialy" + grade;
            String id = "dia" + grade;
            // The atlas entry sits in the sgk folder but has its own file pattern, for example
            // TapBanDoCoBanSGK9IMG.zip for grade 9.
            Subject subject = new Subject(id, "Địa Lý", R.drawable.bg_dialy, new SubjectMini[]{
                    new SubjectMini(this.sgkLabel, path + "/sgk/DiaLySGKCoBan" + grade + ".zip", "", path + "/sgk/", null),
                    new SubjectMini(this.sbtLabel, path + "/sbt/DiaLySBTCoBan" + grade + ".zip", "", path + "/sbt/", null),
                    new SubjectMini(this.atlasLabel, path + "/sgk/TapBanDoCoBanSGK" + grade + "IMG.zip", "", path + "/sgk/", null),
                    new SubjectMini(this.theoryLabel, path + "/lt/DiaLTCoBan" + grade + ".zip", "", path + "/lt/", null) //Ly Thuyet Co Ban
            });
            subjectMap.put(subject.getId(), subject);
        }

        for (int grade = 6; grade <= 12; grade++) {
            String path = "file:///android_asset/data/gdcd" + grade;
            String id = "gdcd" + grade;
            Subject subject = new Subject(id, "Giáo Dục Công Dân", R.drawable.bg_gdcd, new SubjectMini[]{
                    new SubjectMini(this.sgkLabel, path + "/sgk/GDCDSGKCoBan" + grade + ".zip", "", path + "/sgk/", null),
                    new SubjectMini(this.sbtLabel, path + "/sbt/GDCDSBTCoBan" + grade + ".zip", "", path + "/sbt/", null)
            });
            subjectMap.put(subject.getId(), subject);
        }

        for (int grade = 6; grade <= 12; grade++) {
            String path = "file:///android_asset/data/congnghe" + grade;
            String id = "congnghe" + grade;
            // Công Nghệ and Tin Học each carry a single sgk entry per grade.
            Subject subject = new Subject(id, "Công Nghệ", R.drawable.bg_congnghe, new SubjectMini[]{
                    new SubjectMini(this.sgkLabel, path + "/sgk/CongNgheSGKCoBan" + grade + ".zip", "", path + "/sgk/", null)
            });
            subjectMap.put(subject.getId(), subject);
        }

        for (int grade = 6; grade <= 12; grade++) {
            String path = "file:///android_asset/data/tin" + grade;
            String id = "tin" + grade;

            Subject subject = new Subject(id, "Tin Học", R.drawable.bg_tin, new SubjectMini[]{
                    new SubjectMini(this.sgkLabel, path + "/sgk/TinSGKCoBan" + grade + ".zip", "", path + "/sgk/", null),
            });
            subjectMap.put(subject.getId(), subject);
        }

        // These two keys have no grade suffix and an empty entry array, so addSubjectsWithPrefix,
        // which looks up the key plus 1 to 12, never adds them.
        subjectMap.put("vanmau", new Subject("vanmau", "Văn Mẫu", R.drawable.bg_vanmau, new SubjectMini[]{
        }));

        subjectMap.put("mythuat", new Subject("mythuat", "Mỹ thuật", R.drawable.bg_mythuat, new SubjectMini[]{
        }));

    }

    /**
     * Adds every grade (1..12) of the given subject key to the list, appending the grade to its title.
     */
    protected void addSubjectsWithPrefix(String key) {
        // Grades that have no map entry are skipped; for hoa, grades 1 to 7 are passed over and 8
        // to 12 are added in order.
        for (int i = 1; i <= 12; i++) {
            if (this.subjectMap.containsKey(key + i)) {
                Subject subject = this.subjectMap.get(key + i);
                // This changes the Subject object held in subjectMap, so the toan7 entry titled
                // Toán becomes Toán 7. Calling this twice for one key appends the grade again and
                // adds the same object to the list a second time.
                subject.setTitle(subject.getTitle() + " " + i);
                this.subjectList.add(subject);
            }
        }
    }

    public void pickBackground() {
        Integer[] bgDefaults = {
                R.drawable.bg_default_0,
                R.drawable.bg_default_1,
                R.drawable.bg_default_2,
                R.drawable.bg_default_3,
                R.drawable.bg_default_4
        };
        // Draws an index from 0 to 4 with a new Random on each call, so any of the five drawables
        // can be chosen, including the bg_default_4 default. Screens that already show a
        // background keep it, because they read backgroundResId only when they are set up.
        backgroundResId = bgDefaults[(new Random()).nextInt(bgDefaults.length)];
    }

    public abstract void initFirebase();

    /**
     * Called last in onCreate, after getApp, the background and subjectMap are already set.
     */
    public abstract void initAnalytics();
}
