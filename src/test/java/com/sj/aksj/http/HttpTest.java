package com.sj.aksj.http;

import static org.junit.Assert.assertEquals;

import com.sj.aksj.TestServer;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.bean.http.VRListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    @Test
    public void listsComeBackFilteredAndPagedFromTheServerData() {
        VRListBean first = TestServer.call(r -> Http.get().getVRList("52", "1", "10", r));
        assertEquals(10, first.getList().size());
        assertEquals("0", first.getLast_page());
        VRListBean last = TestServer.call(r -> Http.get().getVRList("52", "2", "10", r));
        assertEquals(3, last.getList().size());
        assertEquals("1", last.getLast_page());

        Map<String, Object> query = new HashMap<>();
        query.put("parameter", "故宫");
        List<SearchInfoBean> found = TestServer.call(r -> Http.get().searchData(query, r));
        assertEquals(1, found.size());
        assertEquals("故宫", found.get(0).getName());
    }
}
