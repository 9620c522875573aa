/*
 * Stand-in for the business platform's LogFactory: hands on to java.util.logging.
 */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        Logger logger = Logger.getLogger(clazz.getName());
        return (message, e) -> logger.log(Level.WARNING, message, e);
    }
}
