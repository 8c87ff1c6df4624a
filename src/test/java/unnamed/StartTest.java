/*
 * Starts the example document and checks what a user first sees: page 1's red rectangle, the
 * document on page 1, and "1 of 5" in the top toolbar's chooser.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StartTest {
    TestHost host;

    @AfterEach
    void close() {
        host.close();
    }

    @Test
    void startsOnPageOneWithItsRectangleAndPageChooser() throws Exception {
        host = TestHost.example("barista.jnlp").start();
        assertTrue(host.waitPagePixel(120, 70, 0xFF0000, 10000), "page 1's red rectangle is drawn");
        assertEquals(1, host.doc().m_iCurrPage);
        assertEquals("1 of 5", host.chooser(host.applet.m_ToolBarTop).getSelectedItem());
    }
}
