/*
 * A fastjson deserializer that reads a JSON object into a TypeBean and parses its data field into
 * the class registered for its type.
 */
package net.duohuo.core.dataview;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public class TypeBeanDeserializer implements ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject json = parser.parseObject();
        TypeBean bean = new TypeBean();
        bean.type = json.getString("type");
        Class<?>[] registered = TypeBean.types.get(bean.type);
        // An unregistered type leaves data null, so ModuleAdapter drops the module; this is why
        // types must be registered before parsing.
        if (registered != null) {
            bean.data = json.getObject("data", registered[1]);
        }
        return (T) bean;
    }

    @Override
    public int getFastMatchToken() {
        // Tells fastjson that this reader expects a value that opens with a brace.
        return JSONToken.LBRACE;
    }
}
