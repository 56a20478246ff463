package com.pelsaria.afd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * README's start command: starts the app from its launcher, then runs the steps given in
 * -Dsteps (separated by ';': a text or "@id" to tap, "type:text", "back", "wait:seconds") and
 * prints each screen reached. Its name keeps plain `mvn test` from running it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppDriver driver = new AppDriver().launch().waitFor(Duration.ofSeconds(2));
        System.out.println("\n" + driver.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            } else if (step.equals("back")) {
                driver.back();
            } else if (step.startsWith("type:")) {
                driver.type(step.substring(5));
            } else if (step.startsWith("wait:")) {
                driver.waitFor(Duration.ofSeconds(Long.parseLong(step.substring(5))));
            } else {
                driver.tap(step);
            }
            System.out.println("\n> " + step + "\n" + driver.screen());
        }
    }
}
