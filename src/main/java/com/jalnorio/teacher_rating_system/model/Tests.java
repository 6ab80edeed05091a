/*
 * Pairs a string t with a list datas that starts empty, not null.
 */
package com.jalnorio.teacher_rating_system.model;

import java.util.ArrayList;
import java.util.List;

public class Tests {
    public String t;
    public List<String> datas = new ArrayList<>();
}
