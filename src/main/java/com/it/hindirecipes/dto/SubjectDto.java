/*
 * Plain data holder for one list entry: a name, a link, an app id, a logo given either as a
 * Drawable or as a string, and an installed flag. Callers fill it through one of the constructors
 * and then the setters.
 */
package com.it.hindirecipes.dto;

import android.graphics.drawable.Drawable;

public class SubjectDto {
    /**
     * Every string field starts as an empty string, so its getter returns "" rather than null
     * until it is set. id, classId and subjectName are set only through setters, never by a
     * constructor.
     */
    private String id = "", classId = "", className = "", classLink = "", appId = "", subjectName = "", classLogoString = "";
    /**
     * Stays false until setAppInstall is called.
     */
    private boolean isAppInstall = false;
    /**
     * Stays null unless the Drawable constructor or setClassLogo supplies it.
     */
    private Drawable classLogo;


    public SubjectDto() {

    }

    /**
     * Stores the logo as a Drawable and leaves classLogoString as "".
     */
    public SubjectDto(String className, String classLink, Drawable classLogo, String appId) {
        this.className = className;
        this.classLink = classLink;
        this.classLogo = classLogo;
        this.appId = appId;
    }

    /**
     * Stores the logo as a string and leaves classLogo null. The two constructors differ only in
     * the type of the third argument, so a literal null in that position would not compile because
     * the call is ambiguous.
     */
    public SubjectDto(String className, String classLink, String classLogo, String appId) {
        this.className = className;
        this.classLink = classLink;
        this.classLogoString = classLogo;
        this.appId = appId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassLink() {
        return classLink;
    }

    public void setClassLink(String classLink) {
        this.classLink = classLink;
    }

    public Drawable getClassLogo() {
        return classLogo;
    }

    public void setClassLogo(Drawable classLogo) {
        this.classLogo = classLogo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isAppInstall() {
        return isAppInstall;
    }

    public void setAppInstall(boolean appInstall) {
        isAppInstall = appInstall;
    }

    public String getClassLogoString() {
        return classLogoString;
    }

    public void setClassLogoString(String classLogoString) {
        this.classLogoString = classLogoString;
    }
}
