/*
 * Added to BitSetDiscreteVoxelShape by MixinBitSetDiscreteVoxelShape: its storage, its index
 * function and a setter for its six bound fields.
 */
package evdatec.starl.duck;

import java.util.BitSet;

public interface IBitSetDiscreteVoxelShape {
  BitSet evdatec$storage();

  int evdatec$index(int pX, int pY, int pZ);

  void evdatec$setBounds(int pXMin, int pYMin, int pZMin, int pXMax, int pYMax, int pZMax);
}
