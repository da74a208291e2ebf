package com.valvovio.pelvalia.entity;

/**
 * Book-list detail answer (ApiService.getRecommendBookList); no caller reads a field yet.
 */
public class BaseBookCollectData {
}
