/*
 * Tests ResultUtils against the shared ResultContextHolder singleton, which is set up before each
 * test with the example statuses and bundles. The locale supplier reads an AtomicReference field,
 * so a test can switch locale midway and the next call picks it up. The JSON cases check the shape
 * Jackson produces for ResultVO.
 */
package io.gitee.joyz.api.result.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import io.gitee.joyz.api.result.ResultContextHolder;
import io.gitee.joyz.api.result.ResultVO;
import io.gitee.joyz.api.result.example.Example.Status;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.*;

class ResultUtilsTest {

    /**
     * JUnit creates a fresh instance per test, starting at English; because the holder is shared,
     * setUp must rebind the supplier to this instance's reference.
     */
    private final AtomicReference<Locale> locale = new AtomicReference<>(Locale.ENGLISH);

    @BeforeEach
    void setUp() {
        ResultContextHolder holder = ResultContextHolder.instance();
        holder.setDefaultStatus(Status.OK);
        holder.setBaseNames("example/messages");
        holder.setLocaleSupplier(locale::get);
    }

    @Test
    void successTakesTheDefaultStatus() {
        ResultVO<String> vo = ResultUtils.success("x");
        assertEquals(200, vo.getCode());
        assertEquals("Success", vo.getMsg());
        assertEquals("x", vo.getData());
        assertTrue(vo.getSuccess());
        // The no-argument success resolves the same default status message.
        assertEquals("Success", ResultUtils.success().getMsg());
    }

    @Test
    void failureFillsInArgumentsAndDefaultMessage() {
        ResultVO<Integer> vo = ResultUtils.failure(Status.TOO_MANY, 30, new Object[]{100, 30});
        assertEquals(429, vo.getCode());
        assertEquals("At most 100 requests, try again in 30 seconds", vo.getMsg());
        assertEquals(30, vo.getData());
        assertFalse(vo.getSuccess());
        // The arguments fill {0} of the pattern that applies, giving Failure in disk.
        assertEquals("Failure in disk",
                ResultUtils.failure(Status.UNKNOWN, null, new Object[]{"disk"}, "Failure in {0}").getMsg());
    }

    @Test
    void localeSupplierIsAskedOnEveryCall() {
        assertEquals("Not found", ResultUtils.failure(Status.NOT_FOUND).getMsg());
        locale.set(Locale.CHINESE);
        // The same call after changing the reference returns Chinese text, so the locale is read
        // on every call, not cached.
        assertEquals("未找到", ResultUtils.failure(Status.NOT_FOUND).getMsg());
    }

    @Test
    void jsonLeavesOutNullOrEmptyData() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // Null data is left out of the JSON entirely.
        assertEquals("{\"code\":200,\"msg\":\"Success\",\"success\":true}",
                mapper.writeValueAsString(ResultUtils.success()));
        // An empty list is left out as well.
        assertFalse(mapper.writeValueAsString(ResultUtils.success(Collections.emptyList())).contains("data"));
        assertTrue(mapper.writeValueAsString(ResultUtils.success("x")).contains("\"data\":\"x\""));
    }

}
