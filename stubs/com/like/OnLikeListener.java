package com.like;

/** Stands in for LikeButton's OnLikeListener. */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
