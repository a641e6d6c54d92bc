/*
 * Checks that the models screens pass in Bundles, namely subjects, lessons and quizzes, come back
 * from a Parcel with their fields and nested lists intact.
 */
package com.bravevel.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SubjectApp;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    @SuppressWarnings("unchecked")
    static <T extends Parcelable> T roundTrip(T value) {
        Parcel parcel = Parcel.obtain();
        // writeParcelable records the class name, so readParcelable can rebuild the same type
        // through the class's loader.
        parcel.writeParcelable(value, 0);
        // Rewinding to the start is needed before reading; otherwise the read begins at the end of
        // the written data.
        parcel.setDataPosition(0);
        T copy = parcel.readParcelable(value.getClass().getClassLoader());
        // The copy has already been read out, so recycling the parcel does not affect it.
        parcel.recycle();
        return copy;
    }

    /** What the Bundles carry between screens comes back whole from a Parcel, as it does between processes. */
    @Test
    public void bundleModelsSurviveAParcel() {
        // The first subject in the app's catalogue has three sub-parts.
        Subject subject = roundTrip(SubjectApp.getApp().subjectList.get(0));
        assertEquals("toan6", subject.getId());
        assertEquals("Toán 6", subject.getTitle());
        assertEquals(3, subject.getArrSubjectMini().size());
        SubjectMini sgk = subject.getArrSubjectMini().get(0);
        assertEquals("file:///android_asset/data/toan6/sgk/ToanSGKCoBan6.zip", sgk.getLinkFile());
        assertEquals(55, sgk.getSub().get(1).getStart());
        // A negative end of -1 must survive unchanged alongside a start of 55.
        assertEquals(-1, sgk.getSub().get(1).getEnd());
        // A null sub-list must come back null, not empty.
        assertNull(subject.getArrSubjectMini().get(2).getSub());

        Lesson lesson = new Gson().fromJson("{\"title\":\"Bài 1\",\"link\":\"https://example.com/a-1.html\","
                + "\"list\":[{\"title\":\"Bài 1 (trang 6)\",\"content\":\"<p>A</p>\"}]}", Lesson.class);
        // linkFolder is set after parsing, so the copy must also carry fields that never came from
        // JSON.
        lesson.setLinkFolder("file:///android_asset/data/toan6/sgk/");
        Lesson lessonCopy = roundTrip(lesson);
        assertEquals("https://example.com/a-1.html", lessonCopy.getLink());
        assertEquals("file:///android_asset/data/toan6/sgk/", lessonCopy.getLinkFolder());
        assertEquals("<p>A</p>", lessonCopy.getList().get(0).content);

        Quiz quiz = new Gson().fromJson("{\"id\":\"1\",\"title\":\"Đề 2\",\"count\":2,\"quizResult\":{\"correct\":1,\"position\":1,"
                + "\"time\":42,\"arrQuestion\":[{\"title\":\"Q\",\"multiChoice\":true,\"answered\":true,\"showSolution\":true,\"status\":1,"
                + "\"arrAnswer\":[{\"title\":\"a\",\"correct\":true,\"check\":true},{\"title\":\"b\"}]}]}}", Quiz.class);
        Quiz quizCopy = roundTrip(quiz);
        assertEquals("1", quizCopy.getId());
        assertEquals(2, quizCopy.getCount());
        QuizResult result = quizCopy.getQuizResult();
        assertEquals(1, result.getPosition());
        assertEquals(42, result.getTime());
        Question question = result.getArrQuestion().get(0);
        assertTrue(question.isMultiChoice() && question.isAnswered() && question.isShowSolution());
        assertEquals(Question.ANSWER_CORRECT, question.getStatus());
        assertTrue(question.getArrAnswer().get(0).isCheck() && question.getArrAnswer().get(0).isCorrect());
        // The second answer leaves out correct and check in the JSON, so only its title is
        // checked.
        assertEquals("b", question.getArrAnswer().get(1).getTitle());
    }
}
