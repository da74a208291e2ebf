/*
 * Holds the parsed book details answer: the book, its voice edition, similar books, a comment
 * summary and the top fans. Nothing here assigns the fields, so each getter returns null when its
 * part was never filled. ListOf is the shared wrapper for a list under the list key, and
 * CommentSummary adds a count and a score to a list of comments.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;
import com.valvovio.pelvalia.lib.entity.BookInfo;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

import java.util.ArrayList;

/**
 * The book details response: the book, its voice edition, similar books, comments and top fans.
 */
public class BaseBookDetail extends BaseEntity {

    private BookInfo data;
    private BookVc book_vc;
    private ListOf<CommonBookInfo> similar_books;
    private CommentSummary comment;
    private ArrayList<NewBookRewardInfo> bookfans;
    /**
     * Kept as text, like the other counts here, not as a number.
     */
    private String book_fan_num;

    public BookInfo getData() {
        return data;
    }

    public BookVc getBook_vc() {
        return book_vc;
    }

    public ListOf<CommonBookInfo> getSimilar_books() {
        return similar_books;
    }

    public CommentSummary getComment() {
        return comment;
    }

    public ArrayList<NewBookRewardInfo> getBookfans() {
        return bookfans;
    }

    public String getBook_fan_num() {
        return book_fan_num;
    }

    public static class BookVc extends BaseEntity {
        private Voice voice;

        public Voice getVoice() {
            return voice;
        }
    }

    public static class Voice extends BaseEntity {
        private String type;
        private String book_id;

        public String getType() {
            return type;
        }

        public String getBook_id() {
            return book_id;
        }
    }

    public static class ListOf<T> extends BaseEntity {
        private ArrayList<T> list;

        public ArrayList<T> getList() {
            return list;
        }
    }

    /**
     * count and score are strings, so callers must parse them before any arithmetic.
     */
    public static class CommentSummary extends ListOf<BookCommentInfo> {
        private String count;
        private String score;

        public String getCount() {
            return count;
        }

        public String getScore() {
            return score;
        }
    }
}
