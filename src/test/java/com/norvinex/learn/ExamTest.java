/*
 * Robolectric tests of the course question bank: counts per course and type, practice by type with
 * right and wrong marking, the wrong-question book, paper outlines, taking and submitting a paper,
 * and the result and analysis screens. Most tests register a new user so the backend holds only
 * the answers that test gives. Screens are then compared against seed questions and papers looked
 * up by course, type or title. Answers reach the backend either by tapping option rows on pager
 * pages or by sending the same requests through SendMessageManager. The outcome is read back with
 * direct requests after the screens are closed.
 */
package com.norvinex.learn;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.CourseExamDetailActivity;
import com.norvinex.learn.activity.CourseExamPaperDetailActivity;
import com.norvinex.learn.activity.CourseExaminationResultActivity;
import com.norvinex.learn.activity.CourseWrongQuestionsActivity;
import com.norvinex.learn.activity.ExaminationQuestionResultActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.activity.QuestionExamPractiseActivity;
import com.norvinex.learn.activity.QuestionPractiseActivity;
import com.norvinex.learn.activity.QuestionTypeActivity;
import com.norvinex.learn.bean.CommitAnswerBean;
import com.norvinex.learn.bean.CommitExamPaperBean;
import com.norvinex.learn.bean.CourseExamBean;
import com.norvinex.learn.bean.CourseExamDetailBean;
import com.norvinex.learn.bean.ExamPaperResultBean;
import com.norvinex.learn.bean.ExaminationQuestionResultBean;
import com.norvinex.learn.bean.NoticeCountBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.bean.QuestionTypeBean;
import com.norvinex.learn.bean.UserInfoBean;
import com.norvinex.learn.manager.SendMessageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static com.norvinex.learn.Screens.row;
import static com.norvinex.learn.Screens.text;
import static com.norvinex.learn.Steps.app;
import static com.norvinex.learn.Steps.click;
import static com.norvinex.learn.Steps.clickFor;
import static com.norvinex.learn.Steps.launcher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The question bank, practice by type, wrong questions, exam papers, taking an exam and its
 * results, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ExamTest {

    /** Seed course 101 of the student's enrollment: every question type, papers 401 and 402 (free). */
    private static final int COURSE = 101;

    /**
     * Opens screens and waits for their beans; closeScreens ends them.
     */
    private final Steps steps = new Steps();

    /** Closes the screens a test started, also before it asks the stand-in (they would take its answers). */
    @After
    public void closeScreens() {
        steps.close();
    }

    @Test
    public void questionBankShowsTheCoursesAndTheirTypesWithCounts() {
        Session.login(Session.STUDENT);
        MainActivity main = steps.start(MainActivity.class, launcher(), NoticeCountBean.class);
        click(main.findViewById(R.id.layout_study));
        clickFor(main.findViewById(R.id.mine_education), UserInfoBean.class);
        // shown picks the visible container, as the window may hold more than one view with that
        // id; the tap waits for the course list.
        clickFor(shown(main.getWindow().getDecorView(), R.id.question_container), CourseExamBean.class);
        RecyclerView courses = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.course_list);
        JsonObject student = Screens.seed("users").get(0).getAsJsonObject();
        // The courses of the student's enrollment, listed by the _courses ids of its "students"
        // entry.
        for (JsonElement c : courses(student.get("studentId").getAsInt())) {
            int id = c.getAsJsonObject().get("id").getAsInt();
            // Total is every question of the course, whatever its type, since -1 means all types.
            int total = questions(id, -1).size();
            int practised = 0;
            for (JsonObject q : questions(id, -1)) {
                // Practised counts the course's question ids that appear in the student's
                // _practised list.
                practised += student.getAsJsonArray("_practised").contains(q.get("id")) ? 1 : 0;
            }
            String shown = Screens.text(row(courses, c.getAsJsonObject().get("name").getAsString()));
            // A practised course shows practised of total, e.g. 2 of 5; an unpractised one shows
            // only the total, e.g. 5.
            assertTrue(shown, shown.contains(practised > 0 ? "已做题 " + practised + " / " + total : "共 " + total + " 题"));
        }

        click(row(courses, courseName(COURSE)));
        CourseExamDetailActivity bank = steps.next(main, CourseExamDetailActivity.class, CourseExamDetailBean.class);
        click(bank.findViewById(R.id.mine_practise_container));
        QuestionTypeActivity types = steps.next(bank, QuestionTypeActivity.class, QuestionTypeBean.class);
        String shown = Screens.text(types.findViewById(R.id.practise_type));
        // Types 1 to 6 each show the type name taken from the first seed question of that type,
        // then the count in brackets; a type with no question fails at get(0).
        for (int type = 1; type <= 6; type++) {
            List<JsonObject> ofType = questions(COURSE, type);
            assertTrue(shown, shown.contains(ofType.get(0).get("dictionaryName").getAsString() + "(" + ofType.size() + ")"));
        }
    }

    @Test
    public void practiseByTypeMarksRightAndWrongAndStoresTheAnswers() {
        Session.register();
        // Registered before the screen starts so the CommitAnswerBean of each answer is caught.
        Events events = new Events();
        QuestionTypeActivity types = steps.start(QuestionTypeActivity.class, new Intent(app(), QuestionTypeActivity.class)
                .putExtra("course_id", COURSE), QuestionTypeBean.class);
        RecyclerView typeList = types.findViewById(R.id.practise_type);
        // The row whose label is the type-1 name, as the question_order check below expects.
        click(row(typeList, "单选题"));
        click(types.findViewById(R.id.count_ten));
        click(types.findViewById(R.id.start_layout));
        QuestionPractiseActivity practise = steps.next(types, QuestionPractiseActivity.class, QuestionBean.class);
        // The label is the type name, the position 1, a slash and the number of type-1 questions
        // in the course.
        assertEquals("单选题1/" + questions(COURSE, 1).size(), text(practise, R.id.question_order));

        // the first question answered right, the second wrong
        JsonObject first = shownQuestion(practise, 0);
        // Tapping the right option commits it at once, which is why a CommitAnswerBean is awaited.
        answer(practise, 0, first.get("answer").getAsString());
        events.await(CommitAnswerBean.class);
        assertEquals("回答正确", text(page(practise, 0), R.id.answer_status));
        assertEquals(first.get("answer").getAsString(), text(page(practise, 0), R.id.question_answer));
        click(practise.findViewById(R.id.btn_next));
        JsonObject second = shownQuestion(practise, 1);
        // Any option the answer string does not contain, so the choice is marked wrong.
        String wrong = otherOption(second);
        answer(practise, 1, wrong);
        events.await(CommitAnswerBean.class);
        assertEquals("回答错误", text(page(practise, 1), R.id.answer_status));
        assertEquals(wrong, text(page(practise, 1), R.id.practise_answer));

        // the stand-in counts both as practised and keeps the wrong one with the answer given
        closeScreens();
        // The fresh user's practised count on the bank is 2, so a wrong answer counts as practised
        // too.
        assertEquals(2, paperIndex().getData().getStudentQuestionCount());
        List<QuestionBean> kept = wrongQuestions();
        assertEquals(1, kept.size());
        assertEquals(second.get("id").getAsInt(), kept.get(0).getId());
        // The wrong question is kept with the option that was tapped as its user answer.
        assertEquals(wrong, kept.get(0).getUserAnswer());
        events.close();
    }

    @Test
    public void wrongAnswersAreAddedToTheWrongQuestionBook() {
        Session.register();
        // Two wrong answers of different types and one right one, sent directly with no screen
        // open.
        JsonObject single = questions(COURSE, 1).get(0), judgement = questions(COURSE, 3).get(0);
        JsonObject rightOne = questions(COURSE, 1).get(1);
        commitPractice(single, otherOption(single));
        commitPractice(judgement, otherOption(judgement));
        commitPractice(rightOne, rightOne.get("answer").getAsString());

        // bankIntent carries the same extras the app sends, so the bank loads the seed course.
        CourseExamDetailActivity bank = steps.start(CourseExamDetailActivity.class, bankIntent(), CourseExamDetailBean.class);
        click(bank.findViewById(R.id.mine_wrong_container));
        CourseWrongQuestionsActivity book = steps.next(bank, CourseWrongQuestionsActivity.class, QuestionBean.class);
        RecyclerView list = book.findViewById(R.id.question_list);
        String shown = Screens.text(list);
        for (JsonObject q : new JsonObject[]{single, judgement}) {
            // Rows are found by the question title with its tags stripped, as the list shows it.
            String row = Screens.text(row(list, plain(q.get("title").getAsString())));
            // Each kept row shows the user's answer and the right answer, each as a label, a line
            // break, the value and a line break.
            assertTrue(row, row.contains("你的答案：\n" + otherOption(q) + "\n"));
            assertTrue(row, row.contains("正确答案：\n" + q.get("answer").getAsString() + "\n"));
        }
        // A right answer is never added to the book.
        assertFalse(shown, shown.contains(plain(rightOne.get("title").getAsString())));
    }

    @Test
    public void examPapersAndThePaperDetail() {
        Session.login(Session.STUDENT);
        CourseExamDetailActivity bank = steps.start(CourseExamDetailActivity.class, bankIntent(), CourseExamDetailBean.class);
        RecyclerView papers = bank.findViewById(R.id.course_exampaper_list);
        // Every seed paper of the course must have a row showing its question count.
        for (JsonElement p : Screens.seed("papers")) {
            JsonObject paper = p.getAsJsonObject();
            if (paper.get("courseId").getAsInt() == COURSE) {
                String row = Screens.text(row(papers, paper.get("title").getAsString()));
                assertTrue(row, row.contains(paper.getAsJsonArray("_questions").size() + " 题"));
            }
        }
        JsonObject paper = freePaper();
        click(row(papers, paper.get("title").getAsString()));
        // No bean is waited for here; the detail is read as soon as it starts.
        CourseExamPaperDetailActivity detail = steps.next(bank, CourseExamPaperDetailActivity.class);
        assertEquals(paper.get("title").getAsString(), text(detail, R.id.exampaper_title));
        List<JsonObject> inPaper = paperQuestions(paper);
        // Total points are summed as a double, so whole numbers show with ".0", e.g. 2, 2 and 5
        // points show as "9.0".
        double points = 0;
        for (JsonObject q : inPaper) {
            points += points(q);
        }
        assertEquals("总题数： " + inPaper.size() + " 题  |  总分数： " + points + " 分", text(detail, R.id.exampaper_detail));
        String outline = Screens.text(detail.findViewById(R.id.exampaper_type));
        // For each question the totals of all questions of its type are recounted, so a type is
        // checked once per question of it.
        for (JsonObject q : inPaper) {
            int n = 0;
            double typePoints = 0;
            for (JsonObject o : inPaper) {
                if (o.get("dictionaryId").equals(q.get("dictionaryId"))) {
                    n++;
                    typePoints += points(o);
                }
            }
            // Each type line is the name, a colon, the count, a line break and its points, e.g.
            // two of 2 points give count 2 and "4.0".
            assertTrue(outline, outline.contains(q.get("dictionaryName").getAsString() + ":" + n + "题\n(共" + typePoints + "分)"));
        }
    }

    @Test
    public void takeAnExamLeavingOneUnansweredAndSubmitIt() {
        Session.register();
        Events events = new Events();
        CourseExamDetailActivity bank = steps.start(CourseExamDetailActivity.class, bankIntent(), CourseExamDetailBean.class);
        JsonObject paper = freePaper();
        click(row((RecyclerView) bank.findViewById(R.id.course_exampaper_list), paper.get("title").getAsString()));
        CourseExamPaperDetailActivity detail = steps.next(bank, CourseExamPaperDetailActivity.class);
        click(detail.findViewById(R.id.btn_agree_high_opion));
        QuestionExamPractiseActivity exam = steps.next(detail, QuestionExamPractiseActivity.class, QuestionBean.class);

        // every question but the last answered right, one page after the other
        List<JsonObject> inPaper = paperQuestions(paper);
        double score = 0;
        // The last question is skipped so the submit must ask about an unanswered one.
        for (int i = 0; i < inPaper.size() - 1; i++) {
            JsonObject q = shownQuestion(exam, i);
            answerRight(exam, i, q);
            // Type-5 answers are typed as free text and add nothing to the expected score.
            score += q.get("dictionaryId").getAsInt() == 5 ? 0 : points(q);
            // Moving on commits the page's answer, so its CommitAnswerBean is awaited before the
            // next page is read.
            click(exam.findViewById(R.id.btn_next));
            events.await(CommitAnswerBean.class);
            Events.idleUntil(500);
        }
        // With one question left unanswered, submitting first asks for confirmation in a dialog.
        click(exam.findViewById(R.id.commit_exam));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您还有试题未做完，确定要交卷吗？", text(confirm.getWindow().getDecorView(), R.id.confirm_title));
        confirm.findViewById(R.id.btn_agree_high_opion).performClick();
        events.await(CommitExamPaperBean.class);
        Events.idleUntil(300);
        // The result screen is only recorded as started; it must name this paper, and the exam
        // screen must be finishing.
        Intent result = shadowOf(exam).getNextStartedActivity();
        assertEquals(CourseExaminationResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(paper.get("id").getAsInt(), result.getIntExtra("examPaperId", -1));
        assertTrue(exam.isFinishing());

        // the stand-in scored the paper from the answers given
        closeScreens();
        // Scores are doubles, compared within 0.001.
        assertEquals(score, examResult(paper.get("id").getAsInt()).getPoints(), 0.001);
        events.close();
    }

    @Test
    public void aFillInLeftBlankCountsAsUnansweredNotWrong() {
        Session.register();
        Events events = new Events();
        // paper 401: its fill-in question has two blanks, on the fourth page
        JsonObject paper = Screens.seedItem("papers", "id", 401);
        // Started straight from the paper id, without the bank or detail screens.
        QuestionExamPractiseActivity exam = steps.start(QuestionExamPractiseActivity.class,
                new Intent(app(), QuestionExamPractiseActivity.class).putExtra("exampaper_id", paper.get("id").getAsInt()), QuestionBean.class);
        // Four next taps with nothing answered, so no question gets an answer.
        for (int i = 0; i < 4; i++) {
            click(exam.findViewById(R.id.btn_next));
            Events.idleUntil(500);
        }
        assertEquals("填空题", shownQuestion(exam, 3).get("dictionaryName").getAsString());
        click(exam.findViewById(R.id.commit_exam));
        // Agreeing submits the paper with every question unanswered, the fill-in included.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree_high_opion).performClick();
        events.await(CommitExamPaperBean.class);
        closeScreens();
        Map<String, String> params = new HashMap<>();
        params.put("examPaperId", paper.get("id").getAsString());
        SendMessageManager.getInstance().postExaminationQuestionResult(app(), params);
        ExaminationQuestionResultBean result = events.await(ExaminationQuestionResultBean.class).getData();
        events.close();
        // The blank fill-in adds nothing to the wrong count; every question of the paper is
        // counted as unanswered.
        assertEquals(0, result.getWrongCount());
        assertEquals(paper.getAsJsonArray("_questions").size(), result.getUnanswerCount());
    }

    @Test
    public void resultsShowTheScoreAndEachQuestionsOutcome() {
        Session.register();
        JsonObject paper = freePaper();
        // answered as QuestionExamPractiseActivity does: two right, one wrong, the rest left
        List<QuestionBean> shown = examQuestions(paper.get("id").getAsInt());
        int record = shown.get(0).getExamnationRecordId();
        List<JsonObject> right = new ArrayList<>(), wrong = new ArrayList<>();
        double score = 0, objective = 0;
        // The first two type-1 or type-2 questions are answered right and add their points; the
        // first type-3 is answered wrong; the rest are left. Objective sums every non-type-5
        // question.
        for (JsonObject q : paperQuestions(paper)) {
            int type = q.get("dictionaryId").getAsInt();
            objective += type == 5 ? 0 : points(q);
            if ((type == 1 || type == 2) && right.size() < 2) {
                commitExamAnswer(record, q, q.get("answer").getAsString());
                right.add(q);
                score += points(q);
            } else if (type == 3 && wrong.isEmpty()) {
                commitExamAnswer(record, q, otherOption(q));
                wrong.add(q);
            }
        }
        Events events = new Events();
        Map<String, String> params = new HashMap<>();
        params.put("examPaperId", paper.get("id").getAsString());
        params.put("examRecordId", String.valueOf(record));
        // The paper is submitted directly with the record, as the exam screen would.
        SendMessageManager.getInstance().postCommitExamPaper(app(), params);
        events.await(CommitExamPaperBean.class);
        events.close();

        CourseExaminationResultActivity result = steps.start(CourseExaminationResultActivity.class,
                new Intent(app(), CourseExaminationResultActivity.class)
                        .putExtra("examPaperId", paper.get("id").getAsInt()).putExtra("examRecordId", record), ExamPaperResultBean.class);
        assertEquals(paper.get("title").getAsString(), text(result, R.id.common_title));
        // Both scores are shown as whole numbers; the cast drops any fraction, e.g. 7.5 shows as
        // "7".
        assertEquals(String.valueOf((int) score), text(result, R.id.student_score));
        assertEquals(String.valueOf((int) objective), text(result, R.id.object_score));

        click(result.findViewById(R.id.analyse));
        ExaminationQuestionResultActivity analysis = steps.next(result, ExaminationQuestionResultActivity.class,
                ExaminationQuestionResultBean.class);
        // Everything neither right nor wrong is counted under others, e.g. six questions with two
        // right and one wrong leave three.
        int others = paperQuestions(paper).size() - right.size() - wrong.size();
        assertEquals("正确（" + right.size() + "）", text(analysis, R.id.question_correct));
        assertEquals("错误（" + wrong.size() + "）", text(analysis, R.id.question_wrong));
        assertEquals("其它（" + others + "）", text(analysis, R.id.question_uncommit));
        String rows = Screens.text(analysis.findViewById(R.id.question_list));
        for (JsonObject q : right) {
            assertTrue(rows, rows.contains(plain(q.get("title").getAsString())));
        }
        // The wrong tab narrows the list to the wrong question, with the tapped option as the
        // user's answer.
        click(analysis.findViewById(R.id.question_wrong));
        String wrongRows = Screens.text(analysis.findViewById(R.id.question_list));
        assertTrue(wrongRows, wrongRows.contains(plain(wrong.get(0).get("title").getAsString())));
        assertTrue(wrongRows, wrongRows.contains("你的答案：\n" + otherOption(wrong.get(0)) + "\n"));
        assertFalse(wrongRows, wrongRows.contains(plain(right.get(0).get("title").getAsString())));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void startingWithoutTappingATypePractisesTheFirstTypeShownSelected() {
        Session.register();
        QuestionTypeActivity types = steps.start(QuestionTypeActivity.class, new Intent(app(), QuestionTypeActivity.class)
                .putExtra("course_id", COURSE), QuestionTypeBean.class);
        // No type row is tapped; the intent must still ask for type 1, the first type shown
        // selected.
        click(types.findViewById(R.id.start_layout));
        // The practice screen is started by hand from the recorded intent.
        Intent started = Steps.nextIntent(types, QuestionPractiseActivity.class);
        assertEquals(1, started.getIntExtra("dictionary_id", -1));
        QuestionPractiseActivity practise = steps.start(QuestionPractiseActivity.class, started, QuestionBean.class);
        assertEquals("单选题1/" + questions(COURSE, 1).size(), text(practise, R.id.question_order));
    }

    @Test
    public void multipleChoiceIsRightOnlyAsTheWholeSetInAnyTapOrder() {
        Session.register();
        QuestionPractiseActivity practise = practise(2);
        JsonObject first = shownQuestion(practise, 0);
        String[] options = first.get("answer").getAsString().split(",");
        // the right options tapped last to first
        String[] reversed = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            reversed[i] = options[options.length - 1 - i];
        }
        answer(practise, 0, reversed);
        click(page(practise, 0).findViewById(R.id.show_analyse));
        assertEquals("回答正确", text(page(practise, 0), R.id.answer_status));
        // The answer shown follows the stored order of the options, not the order they were
        // tapped.
        assertEquals(first.get("answer").getAsString(), text(page(practise, 0), R.id.practise_answer));

        click(practise.findViewById(R.id.btn_next));
        Events.idleUntil(500);
        JsonObject second = shownQuestion(practise, 1);
        // all but one of the right options
        String[] part = second.get("answer").getAsString().split(",");
        // Drops the last right option, so a partial set must be marked wrong and kept in the book.
        answer(practise, 1, Arrays.copyOf(part, part.length - 1));
        click(page(practise, 1).findViewById(R.id.show_analyse));
        assertEquals("回答错误", text(page(practise, 1), R.id.answer_status));
        closeScreens();
        List<QuestionBean> kept = wrongQuestions();
        assertEquals(1, kept.size());
        assertEquals(second.get("id").getAsInt(), kept.get(0).getId());
    }

    @Test
    public void judgementIsMarkedRightOrWrong() {
        Session.register();
        QuestionPractiseActivity practise = practise(3);
        JsonObject first = shownQuestion(practise, 0);
        answer(practise, 0, first.get("answer").getAsString());
        assertEquals("回答正确", text(page(practise, 0), R.id.answer_status));
        click(practise.findViewById(R.id.btn_next));
        Events.idleUntil(500);
        JsonObject second = shownQuestion(practise, 1);
        answer(practise, 1, otherOption(second));
        assertEquals("回答错误", text(page(practise, 1), R.id.answer_status));
        // A wrong judgement also shows the right answer in the question_answer view.
        assertEquals(second.get("answer").getAsString(), text(page(practise, 1), R.id.question_answer));
    }

    @Test
    public void fillInBlanksAreJoinedInOrderAndJudgedWhole() {
        Session.register();
        QuestionPractiseActivity practise = practise(4);
        JsonObject first = shownQuestion(practise, 0);
        JsonObject second = shownQuestion(practise, 1);
        // one question filled right, the other with its blanks swapped (or a wrong word)
        fill(page(practise, 0), first.get("answer").getAsString().split(","));
        click(page(practise, 0).findViewById(R.id.show_analyse));
        assertEquals(first.get("answer").getAsString(), text(page(practise, 0), R.id.practise_answer));
        click(practise.findViewById(R.id.btn_next));
        Events.idleUntil(500);
        // With several blanks the given ones are reversed, e.g. "x,y" becomes "y,x"; a single
        // blank gets a character appended instead, so either way the whole answer is wrong.
        String[] blanks = second.get("answer").getAsString().split(",");
        String[] given = new String[blanks.length];
        for (int i = 0; i < blanks.length; i++) {
            given[i] = blanks.length > 1 ? blanks[blanks.length - 1 - i] : blanks[i] + "类";
        }
        fill(page(practise, 1), given);
        click(page(practise, 1).findViewById(R.id.show_analyse));
        closeScreens();
        List<QuestionBean> kept = wrongQuestions();
        assertEquals(1, kept.size());
        assertEquals(second.get("id").getAsInt(), kept.get(0).getId());
        // The kept user answer is the blanks joined with commas in the order they were entered.
        assertEquals(String.join(",", given), kept.get(0).getUserAnswer());
    }

    @Test
    public void goingBackToTheFirstQuestionOffersTheNextQuestionAgain() {
        Session.register();
        QuestionPractiseActivity practise = practise(3);
        // Clicking next on the first page turns the next button's label to another text; the
        // checks below expect it back after returning.
        click(practise, R.id.btn_next);
        Events.idleUntil(500);
        assertEquals("继续练习", text(practise, R.id.btn_next));
        click(practise, R.id.btn_previous);
        Events.idleUntil(500);
        assertEquals("判断题1/" + questions(COURSE, 3).size(), text(practise, R.id.question_order));
        assertEquals("下一题", text(practise, R.id.btn_next));
    }

    @Test
    public void goingBackToTheFirstQuestionOfAPaperOffersTheNextQuestionAgain() {
        Session.register();
        // paper 406 has two questions
        QuestionExamPractiseActivity exam = steps.start(QuestionExamPractiseActivity.class,
                new Intent(app(), QuestionExamPractiseActivity.class).putExtra("exampaper_id", 406), QuestionBean.class);
        // With two questions, the second page is the last, so the next button shows the submit
        // label.
        click(exam, R.id.btn_next);
        Events.idleUntil(500);
        assertEquals("交卷", text(exam, R.id.btn_next));
        click(exam, R.id.btn_previous);
        Events.idleUntil(500);
        assertEquals("下一题", text(exam, R.id.btn_next));
    }

    @Test
    public void wrongQuestionIsKeptThenRemoved() {
        Session.register();
        JsonObject single = questions(COURSE, 1).get(0);
        commitPractice(single, otherOption(single));
        CourseWrongQuestionsActivity book = steps.start(CourseWrongQuestionsActivity.class,
                new Intent(app(), CourseWrongQuestionsActivity.class).putExtra("courseId", COURSE), QuestionBean.class);
        RecyclerView list = book.findViewById(R.id.question_list);
        String title = plain(single.get("title").getAsString());

        row(list, title).findViewById(R.id.question_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.btn_cancel_high_opion)).performClick();
        Events.idleUntil(500);
        assertFalse(dialog.isShowing());
        assertTrue(Screens.text(list).contains(title));

        row(list, title).findViewById(R.id.question_delete).performClick();
        Events events = new Events();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree_high_opion)).performClick();
        // The delete answer arrives as an ExaminationQuestionResultBean, awaited before the list
        // is read.
        events.await(ExaminationQuestionResultBean.class);
        events.close();
        Events.idleUntil(500);
        assertFalse(Screens.text(list).contains(title));
        assertEquals(View.VISIBLE, book.findViewById(R.id.no_data_container).getVisibility());
        closeScreens();
        // The backend's book is empty too, not just the screen.
        assertEquals(0, wrongQuestions().size());
    }

    @Test
    public void aPageOfWrongQuestionsIsAnnouncedToTheListRowByRow() {
        Session.register();
        List<JsonObject> singles = questions(COURSE, 1);
        commitPractice(singles.get(0), otherOption(singles.get(0)));
        commitPractice(singles.get(1), otherOption(singles.get(1)));
        CourseWrongQuestionsActivity book = steps.start(CourseWrongQuestionsActivity.class,
                new Intent(app(), CourseWrongQuestionsActivity.class).putExtra("courseId", COURSE), QuestionBean.class);
        // A counter from Screens for the list; after the refresh, the two wrong questions must
        // give exactly 2.
        AtomicInteger inserted = Screens.insertions(book.questionList);
        book.questionList.refresh();
        // Idles in 20 ms steps until the first counted change, failing after 15 s.
        Events.until("the page", () -> inserted.get() > 0);
        assertEquals(2, inserted.get());
    }

    @Test
    public void cancellingTheUnansweredConfirmKeepsThePaperOpen() {
        Session.register();
        JsonObject paper = freePaper();
        QuestionExamPractiseActivity exam = steps.start(QuestionExamPractiseActivity.class,
                new Intent(app(), QuestionExamPractiseActivity.class).putExtra("exampaper_id", paper.get("id").getAsInt()), QuestionBean.class);
        // Earlier recorded intents are cleared, so the null check below sees only what the cancel
        // started.
        shadowOf(app()).clearNextStartedActivities();
        click(exam.findViewById(R.id.commit_exam));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_cancel_high_opion).performClick();
        Events.idleUntil(1000);
        assertFalse(confirm.isShowing());
        assertFalse(exam.isFinishing());
        assertNull(shadowOf(exam).getNextStartedActivity());
        // no result: the paper is still being taken
        closeScreens();
        Events events = new Events();
        Map<String, String> params = new HashMap<>();
        params.put("examPaperId", paper.get("id").getAsString());
        SendMessageManager.getInstance().getExamnationResult(app(), params);
        // With the paper not submitted, the result request answers code 643 rather than the 0 that
        // examResult requires.
        assertEquals(643, events.await(ExamPaperResultBean.class).code);
        events.close();
    }

    @Test
    public void submittingOnTheLastPageScoresTheLastAnswerToo() {
        Session.register();
        Events events = new Events();
        JsonObject paper = freePaper();
        QuestionExamPractiseActivity exam = steps.start(QuestionExamPractiseActivity.class,
                new Intent(app(), QuestionExamPractiseActivity.class).putExtra("exampaper_id", paper.get("id").getAsInt()), QuestionBean.class);
        List<JsonObject> inPaper = paperQuestions(paper);
        double score = 0;
        for (int i = 0; i < inPaper.size(); i++) {
            JsonObject q = shownQuestion(exam, i);
            int type = q.get("dictionaryId").getAsInt();
            // Types 1 and 3 are first answered wrong, then changed to right on the same page.
            if (type == 1 || type == 3) {
                // a choice first given wrong, then changed on the page: the last one counts
                answer(exam, i, otherOption(q));
            }
            // Every question but type 5 ends right and adds its points; type 5 is left empty.
            if (type != 5) {
                // every question answered right but the essay, which is left
                answerRight(exam, i, q);
                score += points(q);
            }
            // Only the last page shows the submit label; tapping it submits with no confirm
            // dialog, as nothing is left unanswered that counts.
            assertEquals(i == inPaper.size() - 1 ? "交卷" : "下一题", text(exam, R.id.btn_next));
            click(exam.findViewById(R.id.btn_next));
            Events.idleUntil(500);
        }
        // The submit from the last page must still commit that page's answer, which the score
        // check proves.
        events.await(CommitExamPaperBean.class);
        Events.idleUntil(300);
        assertEquals(CourseExaminationResultActivity.class.getName(),
                shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        closeScreens();
        assertEquals(score, examResult(paper.get("id").getAsInt()).getPoints(), 0.001);
        events.close();
    }

    // ------------------------------------------------------------------ helpers

    /** The view of the practice or exam pager's page at that position. */
    private static View page(FragmentActivity activity, int position) {
        // Pager fragments are found by the tag format FragmentPagerAdapter gives them; a page not
        // yet created yields null and getView then fails.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.reader_viewpager + ":" + position).getView();
    }

    /** The top-most shown view with that id under root (itself and its parents visible). */
    private static View shown(View root, int id) {
        // A hidden view hides its whole subtree, so nothing under it is returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched last to first, so of two visible siblings the one drawn on top
            // wins.
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The Intent CourseExamFragment builds for the seed course. */
    private static Intent bankIntent() {
        // projectType is put as an explicit null String and isMall as -1.
        return new Intent(app(), CourseExamDetailActivity.class).putExtra("courseId", COURSE)
                .putExtra("projectType", (String) null).putExtra("isMall", -1);
    }

    /** Practice of one question type of the seed course, started from QuestionTypeActivity. */
    private QuestionPractiseActivity practise(int type) {
        QuestionTypeActivity types = steps.start(QuestionTypeActivity.class, new Intent(app(), QuestionTypeActivity.class)
                .putExtra("course_id", COURSE), QuestionTypeBean.class);
        // The row is picked by the name of the type's first seed question; a type with no
        // questions fails here.
        click(row((RecyclerView) types.findViewById(R.id.practise_type),
                questions(COURSE, type).get(0).get("dictionaryName").getAsString()));
        click(types.findViewById(R.id.start_layout));
        QuestionPractiseActivity practise = steps.next(types, QuestionPractiseActivity.class, QuestionBean.class);
        return practise;
    }

    /**
     * Courses in the order of the enrollment's _courses ids; ids with no seed course are skipped.
     */
    private static List<JsonElement> courses(int studentId) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement s : Screens.seed("students")) {
            if (s.getAsJsonObject().get("studentId").getAsInt() == studentId) {
                for (JsonElement id : s.getAsJsonObject().getAsJsonArray("_courses")) {
                    for (JsonElement c : Screens.seed("courses")) {
                        if (c.getAsJsonObject().get("id").equals(id)) {
                            out.add(c);
                        }
                    }
                }
            }
        }
        return out;
    }

    private static String courseName(int id) {
        for (JsonElement c : Screens.seed("courses")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        // An unknown id fails the test instead of returning null.
        throw new AssertionError("no course " + id);
    }

    /** The seed course's paper anyone may take. */
    private static JsonObject freePaper() {
        for (JsonElement p : Screens.seed("papers")) {
            JsonObject paper = p.getAsJsonObject();
            // The first paper of the course that has a _free key, whatever its value.
            if (paper.get("courseId").getAsInt() == COURSE && paper.has("_free")) {
                return paper;
            }
        }
        throw new AssertionError("no free paper");
    }

    /**
     * Questions in the paper's _questions order; an id with no seed question is left out.
     */
    private static List<JsonObject> paperQuestions(JsonObject paper) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : paper.getAsJsonArray("_questions")) {
            for (JsonElement q : Screens.seed("questions")) {
                if (q.getAsJsonObject().get("id").equals(id)) {
                    out.add(q.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private static double points(JsonObject question) {
        return question.get("points").getAsDouble();
    }

    private static String plain(String html) {
        // Removes every tag and keeps the text between, e.g. "<p>a <b>b</b></p>" gives "a b";
        // entities stay as written.
        return html.replaceAll("<[^>]*>", "");
    }

    /** The seed question a page shows, found by its title. */
    private static JsonObject shownQuestion(FragmentActivity activity, int position) {
        String title = text(page(activity, position), R.id.question_title);
        for (JsonElement q : Screens.seed("questions")) {
            String seedTitle = plain(q.getAsJsonObject().get("title").getAsString());
            // The shown title is trimmed before comparing; the first seed question with that plain
            // title is returned.
            if (seedTitle.equals(title.trim())) {
                return q.getAsJsonObject();
            }
        }
        throw new AssertionError("no seed question " + title);
    }

    /** The seed questions of a course, of one type (or of all for -1). */
    private static List<JsonObject> questions(int course, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement q : Screens.seed("questions")) {
            JsonObject o = q.getAsJsonObject();
            // A negative type matches every type of the course.
            if (o.get("courseId").getAsInt() == course && (type < 0 || o.get("dictionaryId").getAsInt() == type)) {
                out.add(o);
            }
        }
        return out;
    }

    /** An option of a choice question that is not its answer. */
    private static String otherOption(JsonObject question) {
        for (JsonElement o : question.getAsJsonArray("answers")) {
            String option = o.getAsJsonObject().get("answerOption").getAsString();
            // Uses a substring test, e.g. answer "A,C" with options A, B, C gives B.
            if (!question.get("answer").getAsString().contains(option)) {
                return option;
            }
        }
        throw new AssertionError("no wrong option");
    }

    /** Taps the options of a page's choice question, in the order given. */
    private static void answer(FragmentActivity activity, int position, String... options) {
        RecyclerView list = page(activity, position).findViewById(R.id.question_answer_list);
        for (String option : options) {
            boolean found = false;
            // Only laid-out option rows are searched; an option not among them fails the test.
            for (int i = 0; i < list.getChildCount() && !found; i++) {
                if (text(list.getChildAt(i), R.id.question_answer).equals(option)) {
                    list.getChildAt(i).performClick();
                    found = true;
                }
            }
            assertTrue("no option " + option, found);
            // 100 ms after each tap lets the page react before the next option is tapped.
            Events.idleUntil(100);
        }
    }

    /** Gives a page's question its right answer, as a user enters it. */
    private static void answerRight(FragmentActivity activity, int position, JsonObject question) {
        String answer = question.get("answer").getAsString();
        // Type 4 is entered blank by blank, type 5 typed as plain text, and any other type tapped
        // option by option.
        switch (question.get("dictionaryId").getAsInt()) {
            case 4:
                fill(page(activity, position), answer.split(","));
                break;
            case 5:
                ((EditText) page(activity, position).findViewById(R.id.student_answer)).setText(plain(answer));
                break;
            default:
                answer(activity, position, answer.split(","));
                break;
        }
        Events.idleUntil(100);
    }

    /** Types into the blanks of a fill-in page, in order. */
    private static void fill(View page, String... blanks) {
        RecyclerView list = page.findViewById(R.id.question_answer_list);
        // The page must have exactly one row per blank given.
        assertEquals(blanks.length, list.getChildCount());
        for (int i = 0; i < blanks.length; i++) {
            ((EditText) list.getChildAt(i).findViewById(R.id.answer_title)).setText(blanks[i]);
        }
        Events.idleUntil(100);
    }

    /** A practice answer committed as QuestionPractiseActivity sends it. */
    private static void commitPractice(JsonObject question, String answer) {
        Events events = new Events();
        Map<String, String> params = new HashMap<>();
        params.put("questionId", question.get("id").getAsString());
        params.put("answer", answer);
        params.put("questionType", question.get("dictionaryName").getAsString());
        // isLearning "1" is sent as the practice screen sends it.
        params.put("isLearning", "1");
        SendMessageManager.getInstance().postExamCommitAnswer(app(), params);
        assertEquals(0, events.await(CommitAnswerBean.class).code);
        events.close();
    }

    /** The paper's questions as QuestionExamPractiseActivity loads them (this opens a record). */
    private static List<QuestionBean> examQuestions(int paperId) {
        Events events = new Events();
        Map<String, String> params = new HashMap<>();
        params.put("examPaperId", String.valueOf(paperId));
        SendMessageManager.getInstance().getExaminationQuestions(app(), params);
        QuestionBean bean = events.await(QuestionBean.class);
        events.close();
        return bean.getData();
    }

    /** An exam answer committed as QuestionExamPractiseActivity sends it. */
    private static void commitExamAnswer(int record, JsonObject question, String answer) {
        Events events = new Events();
        Map<String, String> params = new HashMap<>();
        params.put("questionId", question.get("id").getAsString());
        params.put("answer", answer);
        params.put("questionType", question.get("dictionaryName").getAsString());
        // The exam record id ties the answer to the record opened by examQuestions.
        params.put("examRecordId", String.valueOf(record));
        params.put("isLearning", "1");
        SendMessageManager.getInstance().postCommitExamCommitAnswer(app(), params);
        assertEquals(0, events.await(CommitAnswerBean.class).code);
        events.close();
    }

    private static ExamPaperResultBean examResult(int paperId) {
        Events events = new Events();
        Map<String, String> params = new HashMap<>();
        params.put("examPaperId", String.valueOf(paperId));
        SendMessageManager.getInstance().getExamnationResult(app(), params);
        ExamPaperResultBean bean = events.await(ExamPaperResultBean.class);
        events.close();
        // Code 0 is required here, so a paper without a result fails inside this helper.
        assertEquals(0, bean.code);
        return bean.getData();
    }

    private static CourseExamDetailBean paperIndex() {
        Events events = new Events();
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(COURSE));
        SendMessageManager.getInstance().getCourseExamDetailIndex(app(), params);
        CourseExamDetailBean bean = events.await(CourseExamDetailBean.class);
        events.close();
        return bean;
    }

    private static List<QuestionBean> wrongQuestions() {
        Events events = new Events();
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(COURSE));
        SendMessageManager.getInstance().getWrongQuestions(app(), params);
        QuestionBean bean = events.await(QuestionBean.class);
        events.close();
        return bean.getData();
    }
}
