package com.rennotix.greenify.prescription.ui;

import static org.junit.Assert.*;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.GithubRawRequest;
import unnamed.GithubRepoLoader;
import unnamed.HttpResponseException;
import unnamed.LocalRepoServer;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionRepoTest {
    @Test public void loadsRepositoryAndFileFromStandIn() throws Exception {
        LocalRepoServer.start(new File(getClass().getResource("/repos").toURI()));
        final GithubRepoLoader loader = new GithubRepoLoader("rxowner", "rxset");
        assertEquals("rxset", ((JSONObject) loader.load()).getString("name"));
        assertTrue(((String) new GithubRawRequest(loader, "prescription.txt").execute()).contains("type=SERVICE"));
        try { new GithubRepoLoader("rxowner", "missing").load(); fail(); }
        catch (HttpResponseException e) { assertEquals(404, e.responseCode); }
    }
}
