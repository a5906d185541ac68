// Stand-in for com.mojang.datafixers.Products (library, not rebuilt): grouped record fields that apply a constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder.Built;
import com.mojang.serialization.codecs.RecordCodecBuilder.Instance;
import java.util.List;
import java.util.function.BiFunction;

public interface Products {
    record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        /**
         * The instance argument is ignored; fields decode in group order and the first failure
         * throws, where DataFixerUpper gathers each field's DataResult instead.
         */
        public Built<O> apply(Instance<O> instance, BiFunction<T1, T2, O> f) {
            return new Built<>(List.of(t1, t2), j -> f.apply(t1.decode(j), t2.decode(j)));
        }
    }

    record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
        public Built<O> apply(Instance<O> instance, Function3<T1, T2, T3, O> f) {
            return new Built<>(List.of(t1, t2, t3), j -> f.apply(t1.decode(j), t2.decode(j), t3.decode(j)));
        }
    }

    record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
            RecordCodecBuilder<O, T4> t4) {
        public Built<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> f) {
            return new Built<>(List.of(t1, t2, t3, t4), j -> f.apply(t1.decode(j), t2.decode(j), t3.decode(j), t4.decode(j)));
        }
    }

    record P6<O, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
            RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
        public Built<O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> f) {
            return new Built<>(List.of(t1, t2, t3, t4, t5, t6), j -> f.apply(t1.decode(j), t2.decode(j), t3.decode(j),
                    t4.decode(j), t5.decode(j), t6.decode(j)));
        }
    }

    record P7<O, T1, T2, T3, T4, T5, T6, T7>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
            RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5,
            RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7) {
        public Built<O> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> f) {
            return new Built<>(List.of(t1, t2, t3, t4, t5, t6, t7), j -> f.apply(t1.decode(j), t2.decode(j), t3.decode(j),
                    t4.decode(j), t5.decode(j), t6.decode(j), t7.decode(j)));
        }
    }
}
