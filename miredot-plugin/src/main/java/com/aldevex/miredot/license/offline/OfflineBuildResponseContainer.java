/*
 * Holds the offline license cache as a map from "groupId:artifactId" to the server's signed
 * per-project answer, loaded from and saved to the shared offline build file as JSON. create reads
 * the file only when the current thread holds its locks, and otherwise starts empty.
 * storeBuildResponseTo verifies entries before adding them, and write replaces the file's whole
 * contents with the map.
 */
package com.aldevex.miredot.license.offline;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.aldevex.miredot.license.SignedResponseVerifier;
import com.aldevex.miredot.license.transferobjects.BuildResponseTo;
import com.aldevex.miredot.license.transferobjects.ResponseProjectTo;
import com.aldevex.miredot.license.transferobjects.SignedResponse;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public class OfflineBuildResponseContainer
{
    private final SignedResponseVerifier signedResponseVerifier;
    private final ObjectMapper objectMapper;
    private Map<String, SignedResponse> projectMap;

    private OfflineBuildResponseContainer(ObjectMapper objectMapper, Map<String, SignedResponse> map, SignedResponseVerifier signedResponseVerifier)
    {
        this.signedResponseVerifier = signedResponseVerifier;
        this.projectMap = map;
        this.objectMapper = objectMapper;
    }

    public static OfflineBuildResponseContainer create(SignedResponseVerifier signedResponseVerifier) throws IOException
    {
        LockableFile file = MireDotTempDir.OFFLINE_BUILD_FILE;
        Map<String, SignedResponse> projectMap = new HashMap<String, SignedResponse>();
        ObjectMapper objectMapper = new ObjectMapper();
        // findAndRegisterModules registers the Jackson modules found on the classpath, and dates
        // are written as numeric timestamps.
        objectMapper.findAndRegisterModules();
        objectMapper.enable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

        if (file != null && file.canUse())
        {
            String fileContents = file.read();
            // An empty file is read as "{}", so a fresh cache yields an empty map instead of a
            // parse error; malformed JSON throws from readValue.
            projectMap = objectMapper.readValue(fileContents.isEmpty() ? "{}" : fileContents, new TypeReference<HashMap<String, SignedResponse>>() { });
        }

        return new OfflineBuildResponseContainer(objectMapper, projectMap, signedResponseVerifier);
    }

    public boolean isEmpty()
    {
        return projectMap.keySet().isEmpty();
    }

    public void storeBuildResponseTo(BuildResponseTo buildResponseTo) throws GeneralSecurityException, IOException
    {
        for (SignedResponse signedResponse : buildResponseTo.getProjects())
        {
            // Each entry is verified before it is stored, and a failure throws mid-loop, keeping
            // the entries stored so far; the key comes from the verified payload, so a newer
            // answer for the same project replaces the older one.
            ResponseProjectTo responseProjectTo = signedResponseVerifier.verify(signedResponse, ResponseProjectTo.class);
            projectMap.put(responseProjectTo.getGroupId() + ":" + responseProjectTo.getArtifactId(), signedResponse);
        }
    }

    public SignedResponse get(String projectKey)
    {
        return projectMap.get(projectKey);
    }

    public void write (LockableFile file) throws IOException
    {
        // Without the locks this does nothing and reports nothing, so callers must lock the file
        // first.
        if (file != null && file.canUse())
        {
            // Truncating first drops the old content and resets the position, so shorter JSON
            // leaves no trailing bytes.
            file.truncate();
            file.write(objectMapper.writeValueAsString(projectMap));
        }
    }

    public void writeToOfflineBuildFile() throws IOException {
        this.write(MireDotTempDir.OFFLINE_BUILD_FILE);
    }

    public void invalidate()
    {
        // Only the in-memory map is cleared; the file keeps its contents until the next write.
        this.projectMap = new HashMap<String, SignedResponse>();
    }
}
