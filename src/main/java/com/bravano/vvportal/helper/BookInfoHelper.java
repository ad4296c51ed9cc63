package com.bravano.vvportal.helper;

import com.bravano.vvportal.course.CourseTemplate;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.entity.BookDetail;
import com.bravano.vvportal.multimedia.course.Card;
import com.bravano.vvportal.multimedia.course.Course;
import com.bravano.vvportal.multimedia.course.CourseExpand;
import com.bravano.vvportal.multimedia.course.CourseMenu;
import com.bravano.vvportal.multimedia.course.Lesson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The one JSON format of book info, read from the server's answers and from the databases
 * (example: stubs/server/data/book-1.json). An answer is {"code":200,"msg":..,"data":..}; any
 * other code is an error.
 * Book info data = {"book":{Book's fields by name}, "course":course, "intro":[{"title":..,"content":..}],
 * "showRichText":bool}. bookshelf.book keeps data without "course", viewer.course keeps the course.
 * course = {"courseId":..,"colorBg":int,"menus":[node..]}
 * node = {"name":..,"cover":..,"type":0 raw folder|1 page|2 lesson node,"children":[node..],"lesson":lesson}
 * lesson = {"lessonId":..,"lessonType":1 card|2 exam,"lessonName":..,"trialLessonNo":..,"icon":..,
 * "examUrl":..,"cards":[{"cardId":..,"front":..,"back":..}]}
 * Course templates data = [{"templateId":..,"templateType":..,"exam":..,"templateName":..,"templateContent":..}].
 */
public class BookInfoHelper {

    /**
     * The answer itself; throws on an error answer or a malformed one.
     */
    public static JSONObject checkAnswer(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // getInt throws when "code" is missing or not a number, so such an answer counts as
        // malformed.
        if (json.getInt("code") != 200) {
            // The server's msg becomes the exception message. The throw happens even when msg is
            // absent.
            throw new JSONException(json.optString("msg"));
        }
        return json;
    }

    /**
     * Book, intro pages and, when present, the course.
     */
    public static BookDetail parseBookDetail(JSONObject data) throws JSONException {
        BookDetail detail = new BookDetail();
        // "book" is required: getJSONObject throws without it. Every other key here is optional.
        detail.book = parseBook(data.getJSONObject("book"));
        detail.introList = new ArrayList<>();
        JSONArray intro = data.optJSONArray("intro");
        // A missing "intro" gives an empty list, never null.
        for (int i = 0; intro != null && i < intro.length(); i++) {
            JSONObject o = intro.getJSONObject(i);
            detail.introList.add(new String[]{o.optString("title"), o.optString("content")});
        }
        detail.showRichText = data.optBoolean("showRichText");
        JSONObject course = data.optJSONObject("course");
        if (course != null) {
            // Integer.MAX_VALUE as depth parses the whole tree with cards. For a shallower menu,
            // call parseCourse with a smaller depth.
            detail.course = parseCourse(course, Integer.MAX_VALUE, true);
        }
        return detail;
    }

    private static Book parseBook(JSONObject o) {
        Book book = new Book();
        // Missing fields become 0 or "" instead of throwing, so a partial book still parses.
        book.id = o.optInt("id");
        book.companyId = o.optInt("companyId");
        book.type = o.optInt("type");
        book.periodAuthorized = o.optInt("periodAuthorized");
        book.chargeType = o.optInt("chargeType");
        book.trialPage = o.optInt("trialPage");
        book.companyIdentifier = o.optString("companyIdentifier");
        book.identifier = o.optString("identifier");
        book.name = o.optString("name");
        book.cover = o.optString("cover");
        book.intro = o.optString("intro");
        book.tct = o.optInt("tct");
        return book;
    }

    /**
     * The course with its nodes down to the given depth (units 1, pages 2, lesson nodes 3).
     */
    public static Course parseCourse(JSONObject o, int depth, boolean withCards) throws JSONException {
        Course course = new Course();
        course.courseId = o.optInt("courseId");
        course.courseExpand = new CourseExpand();
        course.courseExpand.colorBg = o.optInt("colorBg");
        // A missing "menus" array gives an empty list, so mMenus is never null here.
        course.mMenus = parseNodes(o.optJSONArray("menus"), depth, withCards);
        return course;
    }

    private static ArrayList<CourseMenu> parseNodes(JSONArray array, int depth, boolean withCards) throws JSONException {
        ArrayList<CourseMenu> nodes = new ArrayList<>();
        // depth counts the levels still to read. With depth 3, units, pages and lesson nodes are
        // kept. The children of lesson nodes are parsed at depth 0 and come back as empty lists,
        // never null.
        for (int i = 0; array != null && depth > 0 && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            CourseMenu node = new CourseMenu();
            node.menuNodeName = o.optString("name");
            node.nodeCover = o.optString("cover");
            // "type" is required: a node without it fails the whole parse.
            node.nodeType = o.getInt("type");
            node.children = parseNodes(o.optJSONArray("children"), depth - 1, withCards);
            JSONObject lesson = o.optJSONObject("lesson");
            if (lesson != null) {
                // A lesson is attached at whatever level its node sits. Depth limits only the
                // children.
                node.lesson = parseLesson(lesson, withCards);
            }
            nodes.add(node);
        }
        return nodes;
    }

    private static Lesson parseLesson(JSONObject o, boolean withCards) throws JSONException {
        Lesson lesson = new Lesson();
        // lessonId and lessonType are required. The other lesson fields default to 0 or "".
        lesson.lessonId = o.getInt("lessonId");
        lesson.lessonType = o.getInt("lessonType");
        lesson.trialLessonNo = o.optInt("trialLessonNo");
        lesson.lessonName = o.optString("lessonName");
        lesson.icon = o.optString("icon");
        lesson.examUrl = o.optString("examUrl");
        lesson.cards = new ArrayList<>();
        JSONArray cards = o.optJSONArray("cards");
        // When withCards is false, cards stays an empty list even if the JSON has cards.
        for (int i = 0; withCards && cards != null && i < cards.length(); i++) {
            lesson.cards.add(parseCard(cards.getJSONObject(i)));
        }
        return lesson;
    }

    /**
     * One card, as in a lesson's cards and in a card collection.
     */
    public static Card parseCard(JSONObject o) throws JSONException {
        Card card = new Card();
        // cardId is required, while front and back default to "".
        card.cardId = o.getInt("cardId");
        card.front = o.optString("front");
        card.back = o.optString("back");
        return card;
    }

    public static List<CourseTemplate> parseTemplates(String response) throws JSONException {
        // Throws on an error answer or on a missing "data" array. List order follows the answer.
        JSONArray array = checkAnswer(response).getJSONArray("data");
        List<CourseTemplate> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            CourseTemplate t = new CourseTemplate();
            t.templateId = o.optInt("templateId");
            t.templateType = o.optInt("templateType");
            t.exam = o.optInt("exam");
            t.templateName = o.optString("templateName");
            t.templateContent = o.optString("templateContent");
            list.add(t);
        }
        return list;
    }
}
