/*
 * rank_id and rank_name identify the rank, channel is kept as a string, and booklist holds its
 * RankBookInfo covers. Every getter returns null when its value was absent.
 */
package com.valvovio.pelvalia.entity;

import java.util.ArrayList;

/** One rank of the rank index (Gson): its id and name for the rank detail, and its top books. */
public class RankInfo {
    private String rank_id;
    private String rank_name;
    private String channel;
    private ArrayList<RankBookInfo> booklist;

    public String getRank_id() { return rank_id; }
    public String getRank_name() { return rank_name; }
    public String getChannel() { return channel; }
    public ArrayList<RankBookInfo> getBooklist() { return booklist; }
}
