/*
 * POSTs a build request to the licensing portal and maps the outcome to either a deserialized
 * object or one of two exception types. NotFoundException marks the cases the caller recovers from
 * with the offline cache (HTTP 404 and an unknown host); IllegalStateException marks every other
 * failure. A diagnostic message holding the URL is built up front and extended with the status and
 * body before logging.
 */
package com.aldevex.miredot.license;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.license.domain.BuildRequest;
import com.aldevex.miredot.license.transferobjects.factories.BuildRequestToFactory;
import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;
import com.aldevex.miredot.util.LoggingUtils;

import java.net.URI;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

public class PortalCommunicator {
    private final ApplicationLogger logger = MireDotPlugin.getLogger();

    <T> T sendBuildRequest(String url, BuildRequest buildRequest, Class<T> desiredType) {
        // The URL is in the message from the start, so every failure log below includes it.
        ExtendedStringBuilder stringBuilder = new ExtendedStringBuilder()
                .append("Failed to request build.\n")
                .append("URL:\n" + url)
                .append("\n");

        Response response = null;
        String responseString = "";

        try {
            // The request body is sent as the v3 media type while the reply is expected as v5.
            response = RestEasyClientBuilderFactory.create()
                    .build().target(url)
                    .request()
                    .accept("application/vnd.miredot.v5+json")
                    .post(Entity.entity(new BuildRequestToFactory().create(buildRequest), "application/vnd.miredot.v3+json"));

            String host = "Unknown";
            String statusCode = "Unknown";
            try {
                host = URI.create(url).getHost();
                statusCode = "" + response.getStatus();
            } catch (Exception e) {}

            // Any status other than 201, including 200, is treated as failure; the body is read
            // and logged before throwing.
            if (response.getStatus() != 201) {
                stringBuilder.append("Status code was: " + response.getStatus()).append("\n");
                stringBuilder.append("Response was:\n");
                responseString = response.readEntity(String.class);
                stringBuilder.append(responseString);

                logger.warn(stringBuilder.toString());

                // Only 404 becomes NotFoundException, which sends the caller to the offline cache;
                // any other status is a hard rejection.
                if (response.getStatus() == 404) {
                    throw new NotFoundException("Server responded with a 404 - Not Found. " +
                            "Unable to verify license, please check if your organizationId configuration matches with the one configured on portal.vendor.example " +
                            "(if the problem persists, please contact support@vendor.example).");

                }
                throw new IllegalStateException("Licensing server rejected your build," +
                        " please check if you have avalid license/subscription " +
                        "(if the problem persists, please contact support@vendor.example).");

            }
            try {
                // The body is read as a string first so the same text can appear in the error
                // message if Jackson cannot map it to desiredType.
                responseString = response.readEntity(String.class);

                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.enable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

                return objectMapper.readValue(responseString, desiredType);
            } catch (Exception ex) {
                LoggingUtils.logException(logger, stringBuilder, ex);

                MireDotPlugin.getLogger().error(stringBuilder.toString());

                // An empty body is reported as "empty" so the message never ends with blank text.
                responseString = responseString.isEmpty() ? "empty" : responseString;
                throw new IllegalStateException("Problem reading the licensing response from the license server, please contact support@vendor.example. Response was: " + responseString);
            }

        } catch (ProcessingException ex) {
            // The exceptions thrown inside the try are not ProcessingExceptions and pass this
            // handler unchanged; only transport failures land here. An unknown host is mapped to
            // NotFoundException so the offline cache is tried.
            if (ex.getCause() != null && ex.getCause() instanceof UnknownHostException) {
                throw new NotFoundException("Unable to matchDocsWithUserTypes request: unknown host (If you are connected to the internet, please contact support@vendor.example).", ex);
            }
            // SSL failures are logged only at debug level before a hard failure is raised; other
            // transport errors are logged at error level.
            if (ex.getCause() != null && ex.getCause() instanceof SSLException) {
                MireDotPlugin.getLogger().debug(stringBuilder.toString(), ex);
                throw new IllegalStateException("A problem occured during cryptographic validation of your license." +
                        " Perhaps your JDK is too old? (see http://docs.vendor.example/docs/faq/q/cryptographic-validation-fails/ for more information). " +
                        "If the problem still persists, please contact support@vendor.example with your build-output in attachment.",
                        ex);
            }

            LoggingUtils.logException(logger, stringBuilder, ex);
            MireDotPlugin.getLogger().error(stringBuilder.toString());
            throw new IllegalStateException("License server communication failure, please contact support@vendor.example", ex);
        }
    }

}
