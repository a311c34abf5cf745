/*
 * Parses sample replies from the three camera families and checks the beans they yield: Nova XML
 * command, status and file-list replies, an Mstar DCIM file page, and Hi menu and current-value
 * JSON read through Gson. The Nova and Mstar file entries are turned into CalveRelFile and
 * MstarCameraDevice objects. These are sorted with SortClass and MStarSortClass, which the
 * assertions show put the latest time first. The file helper builds one ALLFile element so the
 * list reply stays readable.
 */
package cn.com.jalnenor.azdome.model.bean.cam;

import static org.junit.Assert.assertEquals;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraReplyParseTest {

    @Test
    public void novaXmlRepliesAndFileListNewestFirst() {
        // A reply with a single command yields the command as a string and the status as an int.
        CamListCmdBean done = CamListCmdBean.parse("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                + "<Function>\n<Cmd>3001</Cmd>\n<Status>0</Status>\n</Function>");
        assertEquals("3001", done.getCmd());
        assertEquals(0, done.getStatus());

        // Repeated Cmd/Status pairs inside one Function element are collected in order into
        // parallel lists: the commands as integers and the statuses as strings.
        NovaCamGetBean state = NovaCamGetBean.parse("<Function><Cmd>2001</Cmd><Status>1</Status>"
                + "<Cmd>2002</Cmd><Status>3</Status></Function>");
        assertEquals(Arrays.asList(2001, 2002), state.getCmd());
        assertEquals(Arrays.asList("1", "3"), state.getStatus());

        CamFileBean list = CamFileBean.parse("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n"
                + file("2023_0101_090000_001.MP4", "A:\\CARDV\\MOVIE\\2023_0101_090000_001.MP4", "1024", "2023/01/01 09:00:00")
                + file("2023_0102_080000_002.MP4", "A:\\CARDV\\MOVIE\\2023_0102_080000_002.MP4", "2048", "2023/01/02 08:00:00")
                + file("2023_0101_100000_003.JPG", "A:\\CARDV\\PHOTO\\2023_0101_100000_003.JPG", "512", "2023/01/01 10:00:00")
                + "</LIST>");
        List<CalveRelFile> files = new ArrayList<>();
        for (CamFileALLFileBean entry : list.getALLFile()) {
            CalveRelFileBean bean = entry.getFile();
            // SIZE arrives as text and is parsed to a long here; "Movie" and false are passed
            // unchanged as the last two constructor arguments for every entry.
            files.add(new CalveRelFile(bean.getName(), bean.getFPATH(), Long.parseLong(bean.getSIZE()),
                    bean.getTIME(), "Movie", false));
        }
        assertEquals(3, files.size());
        // Sorting by TIME orders the entries 090000_001 last, 100000_003 in the middle and
        // 080000_002 first, whatever their order in the reply and whatever their file type.
        Collections.sort(files, new SortClass());
        assertEquals("2023_0102_080000_002.MP4", files.get(0).getName());
        assertEquals("2023_0101_100000_003.JPG", files.get(1).getName());
        assertEquals("2023_0101_090000_001.MP4", files.get(2).getName());
        // getPath keeps the backslashed FPATH as given. getUrl, as the next assertion shows, drops
        // the drive prefix, turns backslashes into slashes and prefixes a fixed http host.
        assertEquals("A:\\CARDV\\PHOTO\\2023_0101_100000_003.JPG", files.get(1).getPath());
        assertEquals("http://192.168.1.254/CARDV/PHOTO/2023_0101_100000_003.JPG", files.get(1).getUrl());
    }

    private static String file(String name, String path, String size, String time) {
        // Each entry is wrapped in its own ALLFile element; TIMECODE and ATTR are filled in but
        // never checked.
        return "<ALLFile><File>\n<NAME>" + name + "</NAME>\n<FPATH>" + path + "</FPATH>\n<SIZE>" + size
                + "</SIZE>\n<TIMECODE>1</TIMECODE>\n<TIME>" + time + "</TIME>\n<ATTR>32</ATTR></File>\n</ALLFile>\n";
    }

    @Test
    public void mstarFileListPageNewestFirst() {
        // Each file element gives a full path, a format, a size and a time; amount is the count
        // the reply declares, here 2.
        MStarCamBean page = MStarCamBean.parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DCIM>\n"
                + "<file><name>/SD/Normal/F/FILE230101-090000F.MP4</name><format>mov</format><size>100</size>"
                + "<attr>RW</attr><time>2023-01-01 09:00:00</time></file>\n"
                + "<file><name>/SD/Normal/F/FILE230103-070000F.MP4</name><format>mov</format><size>200</size>"
                + "<attr>RW</attr><time>2023-01-03 07:00:00</time></file>\n"
                + "<amount>2</amount>\n</DCIM>");
        assertEquals(2, page.getAmount());
        List<MstarCameraDevice> devices = new ArrayList<>();
        for (MStarCamItemBean item : page.getFile()) {
            // Both devices get "DCIM" as the first argument; each keeps the full path and exposes
            // its last path segment as the file name.
            devices.add(new MstarCameraDevice("DCIM", item.getName_(), item.getSize_(), item.getTime_()));
        }
        // With the later-timed entry sorted first, index 0 is FILE230103-070000F.MP4 and index 1
        // carries the earlier time.
        Collections.sort(devices, new MStarSortClass());
        assertEquals("FILE230103-070000F.MP4", devices.get(0).getStrFileName());
        assertEquals("2023-01-01 09:00:00", devices.get(1).getStrFileTime());
        assertEquals("/SD/Normal/F/FILE230103-070000F.MP4", devices.get(0).getStrNamePath());
        // The URL is the stored path appended unchanged to a fixed http host.
        assertEquals("http://192.72.1.1/SD/Normal/F/FILE230103-070000F.MP4", devices.get(0).getStrUrlPath());
    }

    @Test
    public void hiMenuAndValuesJson() {
        // Nested JSON maps onto the MainTopic, Item, Option and RecBack lists. The WDR item has no
        // Option array, so its getter returns null rather than an empty list.
        HiSettingListBean menu = new Gson().fromJson("{\"MainTopic\":[{\"SubTopic\":\"Video\",\"Item\":["
                + "{\"Valid\":\"ON\",\"Cmd\":1002,\"Name\":\"Resolution\",\"Switch\":\"OFF\","
                + "\"Option\":[{\"Id\":\"1080P30\"},{\"Id\":\"720P30\"}],\"RecBack\":[{\"Id\":\"1080P25\"}]},"
                + "{\"Valid\":\"OFF\",\"Cmd\":1010,\"Name\":\"WDR\",\"Switch\":\"ON\"}]}]}", HiSettingListBean.class);
        HiSettingListBean.MainTopicBean topic = menu.getMainTopic().get(0);
        assertEquals("Video", topic.getSubTopic());
        HiSettingListBean.MainTopicBean.ItemBean resolution = topic.getItem().get(0);
        assertEquals(1002, resolution.getCmd());
        assertEquals("ON", resolution.getValid());
        assertEquals("720P30", resolution.getOption().get(1).getId());
        assertEquals("1080P25", resolution.getRecBack().get(0).getId());
        assertEquals(null, topic.getItem().get(1).getOption());

        // CurrentValues is a flat list of Cmd and Id pairs, read back by index.
        HiGetSettingBean values = new Gson().fromJson(
                "{\"CurrentValues\":[{\"Cmd\":1001,\"Id\":\"NORM_REC\"},{\"Cmd\":1002,\"Id\":\"1080P30\"}]}",
                HiGetSettingBean.class);
        assertEquals(1002, values.getCurrentValues().get(1).getCmd());
        assertEquals("1080P30", values.getCurrentValues().get(1).getId());
    }
}
