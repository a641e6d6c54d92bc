package com.bravevel.chat.http.response;

/**
 * The answer type of Api.postImage, which nothing calls.
 */
public class ImageUploadResponse {
}
