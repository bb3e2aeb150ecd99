package com.vellenia.sort;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.vellenia.main.sort.Catalog;
import com.vellenia.main.sort.sort2.Repository;
import com.vellenia.main.sort.sort2.SortBean;
import com.vellenia.main.sort.sort2.SortItem;

import org.junit.Test;

/** The two panes of 分类 built from good.cate's tree, and the index between them. */
public class RepositoryTest {

    @Test
    public void leftRowsRightHeadersWithTheirChildrenAndTheHeaderIndex() {
        Repository r = new Repository(JSON.parseArray("[{id:1,title:'粮油',childs:[{id:11,title:'大米'},{id:12,title:'油'}]},"
                + "{id:2,title:'水果'},{id:3,title:'蔬菜',childs:[{id:31,title:'蒜'}]}]", Catalog.class));

        StringBuilder left = new StringBuilder();
        for (SortBean b : r.getLeftList()) {
            left.append(b.bigSortName).append(b.isSelected ? "* " : " ");
        }
        assertEquals("粮油* 水果 蔬菜 ", left.toString());

        // name/type/parent/left row of each right item
        StringBuilder right = new StringBuilder();
        for (SortItem i : r.getRightList()) {
            right.append(i.name).append('/').append(i.viewType).append('/').append(i.parentId).append('/').append(i.position).append(' ');
        }
        assertEquals("粮油/0/1/0 大米/1/1/0 油/1/1/0 水果/0/2/1 蔬菜/0/3/2 蒜/1/3/2 ", right.toString());
        assertEquals("{0=0, 1=3, 2=4}", r.getIndexMap().toString());

        // A right item finds its left row through its parent's id (Sort2Delegate's tap).
        SortBean parent = new SortBean();
        parent.bigSortId = r.getRightList().get(5).parentId;
        assertEquals(2, r.getLeftList().indexOf(parent));
    }
}
