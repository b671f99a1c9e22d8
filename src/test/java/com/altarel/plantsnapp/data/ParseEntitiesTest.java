package com.altarel.plantsnapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.altarel.plantsnapp.data.entity.Region;
import com.altarel.plantsnapp.data.entity.ZipCode;
import com.altarel.plantsnapp.data.parse.Queries;
import com.parse.ParseQuery;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's entities and queries, on the Parse set up by the app's start, against the running Parse Server. */
@RunWith(RobolectricTestRunner.class)
public class ParseEntitiesTest {

    @Test
    public void zipCodeSavedWithItsRegionIsFoundByPrefix() throws Exception {
        String prefix = UUID.randomUUID().toString().substring(0, 8);
        Region region = new Region();
        region.setRegionName("Region " + prefix);
        region.save();
        ZipCode zip = new ZipCode();
        zip.setZipCode(prefix + "01");
        zip.setCity("Springfield");
        zip.setRegion(region);
        zip.save();

        ParseQuery<ZipCode> query = Queries.INSTANCE.getZipCodesQuery(prefix);
        query.include("region");
        List<ZipCode> found = query.find();

        assertEquals(1, found.size());
        assertEquals(prefix + "01", found.get(0).getZipCode());
        assertEquals("Springfield", found.get(0).getCity());
        assertNotNull(found.get(0).getRegion());
        assertEquals("Region " + prefix, found.get(0).getRegion().getRegionName());
    }
}
