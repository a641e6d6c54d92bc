/*
 * Mutable paging state: a page number starting at 1, a loading flag, a link, and two lists that
 * collect Firebase child listeners and database references; addRef and addChild append, while the
 * list setters swap in a whole list.
 */
package com.bravevel.chat.model;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.List;

public class LoadMore {
    /**
     * Starts true, so isLoading() reports a load in progress until setLoading(false) is called.
     */
    private boolean isLoading = true;
    private int page = 1;
    private String link;
    private List<ChildEventListener> childListenerMessages = new ArrayList<>();
    private List<DatabaseReference> referenceChat = new ArrayList<>();

    /**
     * Both list getters return the live lists, so edits made through them show in later reads and
     * appends.
     */
    public List<ChildEventListener> getChildListenerMessages() {
        return childListenerMessages;
    }

    public void setChildListenerMessages(List<ChildEventListener> childListenerMessages) {
        this.childListenerMessages = childListenerMessages;
    }

    public List<DatabaseReference> getReferenceChat() {
        return referenceChat;
    }

    public void setReferenceChat(List<DatabaseReference> referenceChat) {
        this.referenceChat = referenceChat;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void addRef(DatabaseReference reference) {
        referenceChat.add(reference);
    }

    public void addChild(ChildEventListener childEvent) {
        childListenerMessages.add(childEvent);
    }
}
